/*
 * Runs one live game room view: it binds room data to a data-binding layout, keeps a chat list and
 * arrival messages, plays sound effects, and drives a paid round from purchase to result. A start
 * tap or the pay dialog checks the user's gold against the room price and sends a purchase
 * request. Its reply stores payTime and calls onGameStart, which runs a per-second countdown; the
 * countdown's end or a tap on the catch button leads to startCatch. Results arrive through the
 * GameCallback methods and end the round in onWin or onLose, which both stop the catch timer and
 * clear buying. setInfo must run before play, since most handlers read roomInfo, and leaveRoom
 * logs out, stops the timers and releases the sound pool.
 */
package com.gallania.amazing.view.block;

import android.content.Context;
import android.databinding.Bindable;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import com.gallania.amazing.R;
import com.gallania.amazing.base.BaseActivity;
import com.gallania.amazing.base.BaseItem;
import com.gallania.amazing.base.mvvm.BaseMvvmView;
import com.gallania.amazing.bean.ChatInfo;
import com.gallania.amazing.bean.PayInfo;
import com.gallania.amazing.bean.RoomInfo;
import com.gallania.amazing.bean.UserInfo;
import com.gallania.amazing.databinding.BlockGameBinding;
import com.gallania.amazing.http.RoomApi;
import com.gallania.amazing.page.activity.login.LoginActivity;
import com.gallania.amazing.page.activity.personal.MyGoldActivity;
import com.gallania.amazing.view.dialog.ChatDialog;
import com.gallania.amazing.view.dialog.GoldShortDialog;
import com.gallania.amazing.view.dialog.PayDialog;
import com.gallania.amazing.view.dialog.RedPackageDialog;
import com.gallania.amazing.view.dialog.ShareDialog;
import com.gallania.amazing.view.dialog.WinDialog;
import com.wawaget.GameCallback;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lib.frame.adapter.BaseRecyclerAdapter;
import lib.frame.bean.UserBaseInfo;
import lib.frame.module.http.HttpResult;
import lib.frame.module.ui.OnClick;
import lib.frame.utils.FileUtils;
import lib.frame.utils.LogUtils;
import lib.frame.view.item.ItemBase;
import lib.frame.view.recyclerView.decoration.SpaceItemDecoration;

import master.flame.danmaku.b.b.a.d;
import master.flame.danmaku.b.b.m;

/**
 * Serves as the SoundPool load listener and as the touch listener whose onTouch handles the
 * direction button ids, and receives game events through GameCallback.
 */
public class BlockGame extends BaseMvvmView<BlockGameBinding> implements SoundPool.OnLoadCompleteListener, View.OnTouchListener, GameCallback {

    /**
     * Request ids passed to RoomApi and matched again in onHttpCallBack and onHttpErrorCallBack,
     * so a purchase reply can be told apart from a share-reward reply.
     */
    private static final int REQ_BUY = 1234;
    private static final int REQ_SHARE = 1235;

    public BlockGame(Context context) {
        super(context);
    }

    public BlockGame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlockGame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayout() {
        return R.layout.block_game;
    }

    /**
     * Chat entries shown by the inline list and by chatDialog, which is given this same adapter;
     * addChat is the only place that appends to chatList.
     */
    private BaseRecyclerAdapter<ChatInfo> chatAdapter;
    private List<ChatInfo> chatList;
    private ChatDialog chatDialog;
    private GoldShortDialog goldShortDialog;
    private ShareDialog shareDialog;
    private WinDialog winDialog;
    private PayDialog payDialog;

    /**
     * Text for the timer label: the seconds left during the countdown, then the catch tip once
     * startCatch runs.
     */
    private String timeText;
    /**
     * Set only by onReady; until then the start and detail buttons do nothing.
     */
    private boolean canStart = false;
    /**
     * Whether the play controls are on. It is false when setInfo finds a named current player,
     * while a purchase is pending, and after onPlayerTurn.
     */
    private boolean enabled = true;
    private boolean started = false;
    /**
     * Set when a payment request goes out and cleared by onWin, onLose or a payment error that
     * enables the controls again. Read through isBuying.
     */
    private boolean buying = false;
    /**
     * Turns the catch button on at the second countdown tick and off as soon as startCatch runs.
     */
    private boolean catchEnabled = false;

    private RoomInfo roomInfo;
    /**
     * Countdown of the paid round. onClick, onTouch and controlMove treat it as "a round is
     * running" only while it is non-null and not disposed; startCatch disposes it.
     */
    private Disposable countdownTimer;
    /**
     * Started by startCatch. If it fires before onWin or onLose disposes it, the round ends as a
     * loss.
     */
    private Disposable catchTimer;

    /**
     * Seconds of play from the purchase reply. onGameStart builds its countdown from this value,
     * so it has to be stored first.
     */
    private int payTime = 0;

    private SoundPool soundPool;
    /**
     * Sample ids from SoundPool.load. They stay 0 until initSounds assigns them, and playSound
     * skips id 0. onLoadComplete may replace an id with that of a bundled fallback.
     */
    private int catchSoundId;
    private int moveSoundId;
    private int failSoundId;
    private int successSoundId;
    private int startSoundId;

    private d danmakuContext;

    @Override
    protected void initView() {
        super.initView();

        initDanmaku();
        chatList = new ArrayList<>();
        // Each row is a single TextView, built in getLayoutView and filled in bindChat.
        chatAdapter = new BaseRecyclerAdapter<ChatInfo>(mContext) {
            @Override
            protected ItemBase<ChatInfo> createItem(@NonNull Context context) {
                return new BaseItem(context) {
                    private TextView textView;

                    @Override
                    public void setInfo(@NonNull Object o) {
                        bindChat((ChatInfo) o);
                    }

                    public void bindChat(@NonNull ChatInfo info) {
                        // An entry with no name is a system message, shown whole in the system
                        // color. A named entry shows the name and a full-width colon in the chat
                        // color, then the message in white: name "p1" with msg "hi" renders
                        // "p1：hi", with only "p1：" colored.
                        if (TextUtils.isEmpty(info.getName())) {
                            textView.setTextColor(ContextCompat.getColor(mContext, R.color.block_game_chat_sys));
                            textView.setText(info.getMsg());
                        } else {
                            textView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(info.getName() + "：");
                            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.block_game_chat));
                            // The span covers only the name and colon. With
                            // SPAN_INCLUSIVE_EXCLUSIVE, text appended at the span's end falls
                            // outside it, so the message keeps the TextView's white color.
                            spannableStringBuilder.setSpan(colorSpan, 0, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            spannableStringBuilder.append(info.getMsg());
                            textView.setText(spannableStringBuilder);
                        }
                    }

                    @Override
                    protected View getLayoutView() {
                        textView = new TextView(mContext);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.new_14px));
                        textView.setLineSpacing(mContext.getResources().getDimensionPixelOffset(R.dimen.new_4px), 1f);
                        return textView;
                    }
                };
            }
        };
        chatAdapter.setList(chatList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        // Stacking from the end keeps a short chat list pinned to the bottom, next to the newest
        // entry.
        linearLayoutManager.setStackFromEnd(true);
        binding.chatRecyclerView.setLayoutManager(linearLayoutManager);
        binding.chatRecyclerView.setAdapter(chatAdapter);
        binding.chatRecyclerView.addItemDecoration(new SpaceItemDecoration(LinearLayoutManager.VERTICAL, mContext.getResources().getDimensionPixelOffset(R.dimen.new_4px), false));
        // The chat list keeps a vertical drag while it can still scroll that way and hands the
        // gesture back to the parent at either end. For example, a downward drag (newY greater
        // than lastTouchY) while canScrollVertically(-1) is false, meaning the list is already at
        // the top, lets the parent intercept.
        binding.chatRecyclerView.setOnTouchListener((view, event) -> {
            ViewParent parent = view.getParent();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    view.performClick();
                    lastTouchY = event.getY();
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    view.performClick();
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    float newY = event.getY();
                    if (newY - lastTouchY > 0 && !binding.chatRecyclerView.canScrollVertically(-1)) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    } else if (newY - lastTouchY < 0 && !binding.chatRecyclerView.canScrollVertically(1)) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    } else {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    lastTouchY = newY;
                    break;
                }
            }
            // Returning false leaves the event to the RecyclerView's own scrolling.
            return false;
        });

        payDialog = new PayDialog(mContext);
        payDialog.setOnConfirmListener((id, objects) -> {
            // The price is mdiscount when it is nonzero and mprice otherwise: mprice 20 with
            // mdiscount 15 needs 15 gold, and with mdiscount 0 it needs 20. A user with less gold
            // sees the shortage dialog, and no request goes out.
            if (UserSession.getUserInfo().getGold() < (roomInfo.getMdiscount() == 0 ? roomInfo.getMprice() : roomInfo.getMdiscount())) {
                new GoldShortDialog(mContext).show();
            } else {
                // buying is set and the controls are disabled before any reply arrives.
                // onHttpCallBack or onHttpErrorCallBack then settles the state.
                buying = true;
                RoomApi.payGame(REQ_BUY, roomInfo.getMid(), getHttpHelper());
                setEnable(false);
            }
        });

        chatDialog = new ChatDialog(mContext)
                .setAdapter(chatAdapter);
        chatDialog.setOnConfirmListener((id, objects) -> {
            // The typed message is added to the local chat at once under the user's nickname and
            // is also sent through gameView.
            if (objects.length > 0) {
                String msg = (String) objects[0];
                addChat(UserSession.getUserInfo().getNickName(), msg);
                binding.gameView.sendMessage(msg);
            }
        });
        chatDialog.setOnShowListener(dialog -> {
            // The inline list is scrolled to its last entry and then hidden while the dialog,
            // which shows the same adapter, is open. The soft input is posted so that it opens
            // after the show has been handled.
            binding.chatRecyclerView.scrollToPosition(chatList.size() - 1);
            binding.chatRecyclerView.setVisibility(INVISIBLE);
            ChatDialog dlgInput = (ChatDialog) dialog;
            dlgInput.scrollToBottom();
            post(dlgInput::showSoftInput);
        });
        chatDialog.setOnDismissListener(dialog -> {
            binding.chatRecyclerView.setVisibility(VISIBLE);
        });

        goldShortDialog = new GoldShortDialog(mContext);
        winDialog = new WinDialog(mContext);
        shareDialog = new ShareDialog(mContext);
        shareDialog.setOnConfirmListener((id, objects) -> {
            // Share gold is requested only for a logged-in user whose room share_status is still
            // 0; a successful REQ_SHARE reply sets it to 1.
            if (UserSession.isLogin() && roomInfo.getShare_status() == 0) {
                RoomApi.getShareGold(REQ_SHARE, getHttpHelper());
            }
        });

        initSounds();
        binding.setView(this);
    }

    /**
     * Y of the previous chat-list touch event, compared with each ACTION_MOVE to find the drag
     * direction.
     */
    private float lastTouchY;

    private void initSounds() {
        // The SoundPool and all five samples are created inside the Flowable's create block, so
        // the sound ids stay 0 until that block has run. With a maximum of one stream, a new sound
        // can cut off one still playing. onLoadComplete handles files that fail to load.
        Flowable.create(emitter -> {
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
            soundPool.setOnLoadCompleteListener(this);

            catchSoundId = loadSound(UserSession.getConfig().getCatch_url(), R.raw.catchs);
            moveSoundId = loadSound(UserSession.getConfig().getMove_url(), R.raw.move);
            failSoundId = loadSound(UserSession.getConfig().getFail_url(), R.raw.fail);
            successSoundId = loadSound(UserSession.getConfig().getSuccess_url(), R.raw.success);
            startSoundId = loadSound(UserSession.getConfig().getStart_url(), R.raw.start);
            emitter.onNext("");
            emitter.x_();
        }, BackpressureStrategy.BUFFER)
                .c(io.reactivex.j.b_2.b())
                .O();
    }

    private void initDanmaku() {
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(1, 5);
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(1, true);
        overlappingEnablePair.put(5, true);

        danmakuContext = d.a();
        danmakuContext.a(2, new float[]{3f})
                .h(false).c(1.2f).b(1.2f)
                .a(maxLinesPair)
                .c(overlappingEnablePair)
                .a(40);
        // This setup runs only when the layout provides a danmakuView; showDanmaku, leaveRoom,
        // pause and resume make the same null check.
        if (binding.danmakuView != null) {
            binding.danmakuView.setCallback(new master.flame.danmaku.a.c.a_2() {
                @Override
                public void a(master.flame.danmaku.b.b.f timer) {

                }

                @Override
                public void a() {
                }

                @Override
                public void a(master.flame.danmaku.b.b.d danmaku) {
                }

                @Override
                public void b() {
                    binding.danmakuView.g();
                }
            });
            binding.danmakuView.setOnDanmakuClickListener(new master.flame.danmaku.a.f.a_2() {
                @Override
                public boolean a(m danmakus) {
                    LogUtils.debug("DFM", "onDanmakuClick: danmakus size:" + danmakus.a());
                    master.flame.danmaku.b.b.d latest = danmakus.d();
                    boolean flag = false;
                    if (null != latest) {
                        flag = true;
                        LogUtils.debug("DFM", "onDanmakuClick: text of latest danmaku:" + latest.m);
                    }
                    return flag;
                }

                @Override
                public boolean b(m danmakus) {
                    return false;
                }

                @Override
                public boolean a(master.flame.danmaku.a.f view) {
                    return false;
                }
            });
            binding.danmakuView.a(new master.flame.danmaku.b.c.a_2() {
                @Override
                protected m a() {
                    return new master.flame.danmaku.b.b.a.f();
                }
            }, danmakuContext);
            binding.danmakuView.b(false);
            binding.danmakuView.a(true);
        }
    }

    public void setInfo(RoomInfo roomInfo) {
        // A current player already held is carried over to the incoming RoomInfo, so a second
        // setInfo keeps showing who is playing.
        if (this.roomInfo != null && this.roomInfo.getCur_player() != null) {
            roomInfo.setCur_player(this.roomInfo.getCur_player());
        }
        this.roomInfo = roomInfo;
        UserSession.setGold(roomInfo.getUsergold());
        // userList gets the logged-in user first, then one UserInfo per non-empty thumbnail.
        // Entries are appended to whatever the list already holds.
        if (UserSession.isLogin()) {
            userList.add(UserSession.getUserInfo());
        }
        for (String thumb : this.roomInfo.getThumb_list()) {
            if (!TextUtils.isEmpty(thumb)) {
                UserInfo userInfo = new UserInfo();
                userInfo.setThumb(thumb);
                userList.add(userInfo);
            }
        }

        // A named current player forces mstatus to 1, and the controls start enabled only when
        // mstatus is 0.
        if (!TextUtils.isEmpty(this.roomInfo.getCur_player().getNick_name())) {
            this.roomInfo.setMstatus(1);
        }
        enabled = this.roomInfo.getMstatus() == 0;

        binding.gameView.setMid(this.roomInfo.getMid());

        // The room is joined before the streams are set and stream 0 is played.
        joinRoom();

        binding.gameView.setStreams(this.roomInfo.getStreamName0(), this.roomInfo.getStreamName1());
        binding.gameView.playStream(0);
        binding.gameView.setScaleType(1);

        // A null name makes the welcome line a system message in bindChat.
        addChat((String) null, getString(R.string.a_game_welcome));

        refresh();
    }

    public void joinRoom() {
        binding.gameView.loginRoom(roomInfo.getZegoRoomId(), roomInfo.getGroupId());
        // refreshRoom runs only for a logged-in user.
        if (UserSession.isLogin()) {
            binding.gameView.refreshRoom();
        }
    }

    @Bindable
    public boolean isEnable() {
        return enabled;
    }

    public void setEnable(boolean enable) {
        this.enabled = enable;
        // The same flag is passed to payDialog, so its controls follow this view's state.
        payDialog.setEnable(enable);
        notifyPropertyChanged(8);
    }

    @Bindable
    public boolean isStart() {
        return started;
    }

    public void setStart(boolean start) {
        started = start;
        notifyPropertyChanged(20);
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    /**
     * Only replaces the reference. Unlike setInfo, it neither joins the room nor notifies any
     * bindings.
     */
    public void setRoomInfo(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    public void leaveRoom() {
        LogUtils.info(tag, "leave");
        binding.gameView.logoutRoom();
        // The timers are disposed so that no tick or delayed onLose reaches the view after logout.
        // The sound pool is released last, and after that playSound can no longer use it.
        if (countdownTimer != null && !countdownTimer.isDisposed()) {
            countdownTimer.dispose();
        }
        if (catchTimer != null && !catchTimer.isDisposed()) {
            catchTimer.dispose();
        }
        if (binding.danmakuView != null) {
            binding.danmakuView.k();
        }
        soundPool.release();
    }

    public void pause() {
        binding.gameView.pause();
        if (binding.danmakuView != null && binding.danmakuView.c()) {
            binding.danmakuView.i();
        }
    }

    public void resume() {
        binding.gameView.resume();
        if (binding.danmakuView != null && binding.danmakuView.c() && binding.danmakuView.d()) {
            binding.danmakuView.j();
        }
    }

    @Bindable
    public UserInfo getUser() {
        // Before setInfo there is no room, so the logged-in user is shown. Afterwards the value is
        // the room's current player, which setCurrentPlayer may set to null.
        return roomInfo != null ? roomInfo.getCur_player() : (UserInfo) UserSession.getLoginUser();
    }

    @Bindable
    public long getCount() {
        // 0 until setInfo supplies a room.
        return roomInfo != null ? roomInfo.getCount() : 0;
    }

    @Bindable
    public List<UserInfo> getUserList() {
        return userList;
    }

    @Override
    @OnClick({R.id.a_game_change_camera, R.id.a_game_start, R.id.a_game_gold, R.id.a_game_redpackage,
            R.id.a_game_chat, R.id.a_game_share, R.id.a_game_close, R.id.a_game_detail, R.id.a_game_do})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.a_game_change_camera:
                binding.gameView.switchCamera();
                break;
            case R.id.a_game_start:
                // Nothing happens until onReady. A guest is sent to login with a hint instead of
                // paying; the gold check matches the one in the pay dialog.
                if (canStart) {
                    if (UserSession.isLogin()) {
                        if (UserSession.getUserInfo().getGold() < (roomInfo.getMdiscount() == 0 ? roomInfo.getMprice() : roomInfo.getMdiscount())) {
                            goldShortDialog.show();
                        } else {
                            buying = true;
                            RoomApi.payGame(REQ_BUY, roomInfo.getMid(), getHttpHelper());
                            setEnable(false);
                        }
                    } else {
                        startActivity(LoginActivity.class);
                        showToast(R.string.a_game_login_tip);
                    }
                }
                break;
            case R.id.a_game_gold:
                if (UserSession.isLogin()) {
                    startActivity(MyGoldActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                    showToast(R.string.a_game_login_tip);
                }
                break;
            case R.id.a_game_chat:
                if (UserSession.isLogin()) {
                    chatDialog.show();
                } else {
                    startActivity(LoginActivity.class);
                    showToast(R.string.a_game_login_tip);
                }
                break;
            case R.id.a_game_share:
                shareDialog.setRoomInfo(roomInfo).show();
                break;
            case R.id.a_game_redpackage:
                new RedPackageDialog(mContext).show();
                break;
            case R.id.a_game_close://关闭
                ((BaseActivity) mContext).onBackPressed();
                break;
            case R.id.a_game_detail:
                // The detail action is forwarded to actionListener only after onReady.
                if (canStart) {
                    actionListener.onAction(R.id.a_game_detail, 0);
                }
                break;
            case R.id.a_game_do://抓
                // Catch works only while the countdown is live. startCatch disposes it, so a
                // second tap does nothing.
                if (countdownTimer != null && !countdownTimer.isDisposed()) {
                    startCatch();
                }
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A press on a direction button starts a move in that direction, and a release stops it,
        // both only during the countdown. Returning true consumes every event, so the performClick
        // calls stand in for normal click handling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                controlMove(v.getId());
                v.performClick();
            }
            break;
            case MotionEvent.ACTION_UP: {
                v.performClick();
                if (countdownTimer != null && !countdownTimer.isDisposed()) {
                    binding.gameView.stopMove();
                }
            }
            break;
        }
        return true;
    }

    private void controlMove(int id) {
        // The move sound plays for any pressed view during the countdown; only the four direction
        // ids call a move on gameView.
        if (countdownTimer != null && !countdownTimer.isDisposed()) {
            playSound(moveSoundId);
            switch (id) {
                case R.id.a_game_down:
                    binding.gameView.moveDown();
                    break;
                case R.id.a_game_right:
                    binding.gameView.moveRight();
                    break;
                case R.id.a_game_left:
                    binding.gameView.moveLeft();
                    break;
                case R.id.a_game_up:
                    binding.gameView.moveUp();
                    break;
            }
        }
    }

    private void startCatch() {
        // Reached from the catch button or from the countdown's completion. The catch button is
        // turned off and the countdown disposed before the label switches to the catch tip, so the
        // countdown cannot run startCatch a second time.
        setCatchEnable(false);
        playSound(catchSoundId);
        binding.gameView.doCatch();
        if (countdownTimer != null) {
            countdownTimer.dispose();
        }
        timeText = getString(R.string.a_game_catch_tip);
        notifyPropertyChanged(21);
        // catchTimer waits for a result. If it fires first, setCurrentPlayer enables the controls
        // and clears the current player, and the round counts as lost.
        catchTimer = Flowable.b(25, TimeUnit.SECONDS)
                .a(AndroidSchedulers.mainThread())
                .k(aLong -> {
                    setCurrentPlayer(true, UserSession.getLoginUser());
                    onLose();
                });
    }

    @Override
    public <T> void onHttpCallBack(int resultType, int reqId, String resContent, Object reqObject, HttpResult<T> httpResult) {
        super.onHttpCallBack(resultType, reqId, resContent, reqObject, httpResult);
        switch (reqId) {
            case REQ_BUY:
                // payTime and the new gold balance are stored, and the pay token is passed to
                // gameView, before onGameStart, which needs payTime for its countdown.
                PayInfo payInfo = (PayInfo) HttpResult.getResults(httpResult);
                payTime = payInfo.getTime();
                UserSession.setGold(payInfo.getGold());
                binding.gameView.setPayToken(payInfo.getToken());
                onGameStart();
                break;
            case REQ_SHARE:
                Long gold = (Long) HttpResult.getResults(httpResult);
                // A null amount leaves share_status at 0, so the share dialog can request it
                // again.
                if (gold != null) {
                    roomInfo.setShare_status(1);
                    notifyPropertyChanged(18);
                    UserSession.setGold(gold);
                }
                break;
        }
    }

    @Override
    public <T> void onHttpErrorCallBack(int resultType, int reqId, String resContent, Object reqObject, HttpResult<T> httpResult) {
        super.onHttpErrorCallBack(resultType, reqId, resContent, reqObject, httpResult);
        switch (reqId) {
            case REQ_BUY:
                if (httpResult != null) {
                    switch (httpResult.getCode()) {
                        // Code 2 keeps the controls disabled, and any other code enables them again
                        // and ends the buying. Only 2010 also shows the gold-short dialog.
                        case 2:
                            setEnable(false);
                            break;
                        case 2222:
                        default:
                            setEnable(true);
                            buying = false;
                            break;
                        case 2010:
                            goldShortDialog.show();
                            setEnable(true);
                            buying = false;
                            break;
                    }
                } else {
                    // No answer, as on a network error: enable the controls again.
                    setEnable(true);
                    buying = false;
                }
                break;
        }
    }

    @Override
    public void onReady() {
        // Unlocks the start and detail buttons; nothing resets it afterwards.
        canStart = true;
    }

    @Override
    public void onGameStart() {
        playSound(startSoundId);
        setStart(true);
        binding.gameView.startGame();
        // Each tick shows payTime minus the tick index. With payTime 30, tick 0 shows 30 and tick
        // 2 shows 28 and turns catch on. When the stream completes, startCatch runs without a tap.
        // Errors are only printed.
        countdownTimer = Flowable.interval(0, 1, TimeUnit.SECONDS)
                .g(payTime + 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (aLong == 2) {
                        setCatchEnable(true);
                    }
                    timeText = getString(R.string.a_game_time, payTime - aLong);
                    notifyPropertyChanged(21);
                }, Throwable::printStackTrace, () -> {
                    startCatch();
                });
        if (actionListener != null) {
            actionListener.onAction(R.id.a_game_start, 0);
        }
    }

    @Override
    public void onGameError() {
        showToast("游戏启动出现问题。。");
        // Only the enabled flag is reset here.
        setEnable(true);
    }

    @Override
    public void onWin() {
        // Skipped when gameView already reports the round finished. Otherwise the catch timer is
        // stopped first, so it cannot later call onLose, before the win dialog is shown and the
        // round is ended.
        if (!binding.gameView.isFinished()) {
            if (catchTimer != null && !catchTimer.isDisposed()) {
                catchTimer.dispose();
            }
            playSound(successSoundId);
            winDialog.setRoomInfo(roomInfo).show();
            setStart(false);
            binding.gameView.endGame();
            if (actionListener != null) {
                actionListener.onAction(R.id.a_game_do, 0);
            }
            buying = false;
        }
    }

    @Override
    public void onLose() {
        if (!binding.gameView.isFinished()) {
            if (catchTimer != null && !catchTimer.isDisposed()) {
                catchTimer.dispose();
            }
            playSound(failSoundId);
            // A loss shows payDialog, whose confirm applies the same gold check as the start
            // button.
            payDialog.show();
            setStart(false);
            binding.gameView.endGame();
            if (actionListener != null) {
                actionListener.onAction(R.id.a_game_do, 0);
            }
            buying = false;
        }
    }

    @Override
    public void onPlayerTurn(UserBaseInfo userInfo) {
        // Another player's turn disables the controls and records that player as current.
        setCurrentPlayer(false, userInfo);
    }

    @Override
    public void onCatchResult(UserBaseInfo userInfo, boolean success) {
        // A catch result enables the controls and clears the current player. A system chat line
        // names the player when one is given.
        setCurrentPlayer(true, userInfo);

        if (userInfo != null) {
            if (success) {
                addChat((String) null, getString(R.string.a_game_msg_suc, userInfo.getNickName()));
            } else {
                addChat((String) null, getString(R.string.a_game_msg_fail, userInfo.getNickName()));
            }
        }
    }

    /**
     * result true enables the controls and clears the current player. result false disables them
     * and stores userInfo, or clears it when userInfo is not a UserInfo. setEnable is called only
     * when the state actually changes.
     */
    public void setCurrentPlayer(boolean result, UserBaseInfo userInfo) {
        if (isEnable() != result) {
            setEnable(result);
        }
        if (roomInfo != null) {
            if (!result && userInfo instanceof UserInfo) {
                roomInfo.setCur_player((UserInfo) userInfo);
            } else {
                roomInfo.setCur_player(null);
            }
            notifyPropertyChanged(22);
        }
    }

    @Override
    public void onUserJoin(UserBaseInfo user) {
        binding.gameView.refreshRoom();
        showDanmaku(user.getNickName() + "进入房间");
        // An existing entry with the same uid is removed before the user is placed at the front,
        // so the newest arrival leads: [A, B, C] with B joining again gives [B, A, C].
        for (int i = 0; i < userList.size(); i++) {
            if (user.getUid() == userList.get(i).getUid()) {
                userList.remove(i);
                break;
            }
        }
        // The cast requires the joining user to be a UserInfo.
        userList.add(0, (UserInfo) user);
        notifyPropertyChanged(23);
    }

    @Override
    public void onUserLeave(UserBaseInfo user) {
        // Only the first entry with that uid is removed, and bindings are notified only when one
        // is found.
        for (int i = 0; i < userList.size(); i++) {
            if (user.getUid() == userList.get(i).getUid()) {
                userList.remove(i);
                notifyPropertyChanged(23);
                break;
            }
        }
        binding.gameView.refreshRoom();
    }

    @Override
    public void onUserMessage(UserBaseInfo user, String message) {
        addChat(user.getNickName(), message);
    }

    @Override
    public void onCountChanged(long count) {
        // Writes into roomInfo, so setInfo has to have run before the first count update.
        roomInfo.setCount(count);
        notifyPropertyChanged(7);
    }

    @Bindable
    public String getTime() {
        return timeText;
    }

    @Bindable
    public String getGold() {
        // Read from the session each time the binding is evaluated, and shown as a plain decimal
        // through formatCount.
        return formatCount(UserSession.getUserInfo().getGold());
    }

    public void refreshState() {
        notifyPropertyChanged(9);
    }

    private void showDanmaku(String str) {
        // The text is put on a new item timed from danmakuView's current time plus 1200 and handed
        // to the view. Nothing is shown when either the item or the view is null.
        master.flame.danmaku.b.b.d danmaku = danmakuContext.t.a(1);
        if (danmaku != null && binding.danmakuView != null) {
            danmaku.m = str;
            danmaku.x = 5;
            danmaku.y = 0;
            danmaku.I = true;
            danmaku.d(binding.danmakuView.getCurrentTime() + 1200);
            danmaku.v = getResources().getDimensionPixelSize(R.dimen.new_12px);
            danmaku.q = -1;
            danmaku.t = Color.BLACK;
            binding.danmakuView.b(danmaku);
        }
    }

    @Bindable
    public boolean isCatchEnable() {
        return catchEnabled;
    }

    public void setCatchEnable(boolean catchEnable) {
        this.catchEnabled = catchEnable;
        notifyPropertyChanged(4);
    }

    private int loadSound(String path, int res) {
        // A configured file that exists on disk is loaded; otherwise the bundled raw resource is
        // used. The returned sample id goes into the caller's field.
        if (FileUtils.exists(path)) {
            return soundPool.load(path, 1);
        } else {
            return soundPool.load(mContext, res, 1);
        }
    }

    private void playSound(int id) {
        if (id != 0) {
            // Plays at full volume on both channels, priority 0, no loop, normal rate.
            soundPool.play(id, 1, 1, 0, 0, 1);
        }
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // a sound that failed to load falls back to the bundled one, and its url is cleared
        if (status != 0) {
            if (sampleId == moveSoundId) {
                moveSoundId = soundPool.load(mContext, R.raw.move, 1);
                UserSession.getConfig().setMove_url("");
            } else if (sampleId == catchSoundId) {
                catchSoundId = soundPool.load(mContext, R.raw.catchs, 1);
                UserSession.getConfig().setCatch_url("");
            } else if (sampleId == failSoundId) {
                failSoundId = soundPool.load(mContext, R.raw.fail, 1);
                UserSession.getConfig().setFail_url("");
            } else if (sampleId == successSoundId) {
                successSoundId = soundPool.load(mContext, R.raw.success, 1);
                UserSession.getConfig().setSuccess_url("");
            } else if (sampleId == startSoundId) {
                startSoundId = soundPool.load(mContext, R.raw.start, 1);
                UserSession.getConfig().setStart_url("");
            }
            UserSession.saveConfig(UserSession.getConfig());
        }
    }

    private void addChat(String name, String msg) {
        // Both the inline list and the dialog are scrolled to the newest entry after each add.
        chatList.add(new ChatInfo(name, msg));
        chatAdapter.notifyItemInserted(chatList.size() - 1);
        // Once the list passes 500 entries, it is replaced by a new list holding only its last
        // three entries, and the adapter is given the new list. For example, the 501st add leaves
        // entries 499 to 501.
        if (chatList.size() > 500) {
            List<ChatInfo> list = new ArrayList<>();
            for (int i = 3; i > 0; i--) {
                list.add(chatList.get(chatList.size() - i));
            }
            chatList = list;
            chatAdapter.refreshList(chatList);
        }
        binding.chatRecyclerView.scrollToPosition(chatList.size() - 1);
        chatDialog.scrollToBottom();
    }

    @Bindable
    public int getShareGoldVisible() {
        // The share-gold element is hidden once share_status is 1 and shown before setInfo.
        return roomInfo != null && roomInfo.getShare_status() == 1 ? GONE : VISIBLE;
    }

    /**
     * True from a purchase request until a win, a loss or a payment error that enables the
     * controls again.
     */
    public boolean isBuying() {
        return buying;
    }

    public static String formatCount(long count) {
        // Plain decimal with no grouping: 12345 gives "12345".
        return String.valueOf(count);
    }

    /**
     * Avatars bound to the layout. setInfo fills this list, and onUserJoin and onUserLeave reorder
     * and trim it.
     */
    private List<UserInfo> userList = new ArrayList<>();
}
