// Stand-in for skin.support.widget.SkinCompatSupportable of the Android-skin-support library (not served by Maven
// Central).
package skin.support.widget;

public interface SkinCompatSupportable {
    void applySkin();
}
