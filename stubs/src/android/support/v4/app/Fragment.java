// Stand-in for the support Fragment, backed by the framework fragment.
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
    public Fragment() {
    }
}
