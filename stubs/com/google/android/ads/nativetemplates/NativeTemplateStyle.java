// Stand-in for Google native-ad templates (sample code, not served by any registry): the style a TemplateView is drawn with; the app sets none, so the template keeps its plain look.
package com.google.android.ads.nativetemplates;

public final class NativeTemplateStyle {
    NativeTemplateStyle() {
    }

    public static final class Builder {
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
