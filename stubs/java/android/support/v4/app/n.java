// Stand-in for an obfuscated support-library class, android.support.v4.app.n: the FragmentPagerAdapter of the
// served support-v4 r7 jar under its shortened name.
package android.support.v4.app;

public abstract class n extends FragmentPagerAdapter {
    public n(FragmentManager fm) {
        super(fm);
    }
}
