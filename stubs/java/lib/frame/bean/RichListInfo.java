// Replacement for the app's frame library (lib.frame), which no registry serves: written from its callers here.
package lib.frame.bean;

import java.util.List;

/** One page of a list as the server sends it: a detail object beside the page's rows. */
public class RichListInfo<A, B> {
    private A detail;
    private List<B> list;

    public A getDetail() {
        return detail;
    }

    public List<B> getList() {
        return list;
    }
}
