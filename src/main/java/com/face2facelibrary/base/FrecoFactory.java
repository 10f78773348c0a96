/*
 * Shows pictures in Fresco SimpleDraweeViews through one shared instance. Plain pictures load from
 * a URL string or a Uri. Avatars first set circle rounding and a role-based placeholder and
 * failure image, then load the same way. Live avatars can then replace that rounding with a circle
 * carrying a white ring.
 */
package com.face2facelibrary.base;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;

import com.face2facelibrary.R;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

/** Shows pictures with Fresco; avatars are round, with a placeholder that depends on the role. */
public final class FrecoFactory {
    private static final FrecoFactory INSTANCE = new FrecoFactory();

    private FrecoFactory() {
    }

    public static FrecoFactory getInstance() {
        return INSTANCE;
    }

    public void disPlay(SimpleDraweeView view, String url) {
        if (view == null) return;
        // A null or empty URL becomes a null Uri, so an empty address is never parsed.
        view.setImageURI(url == null || url.isEmpty() ? null : Uri.parse(url));
    }

    public void disPlay(SimpleDraweeView view, Uri uri) {
        if (view != null) view.setImageURI(uri);
    }

    /** The placeholder avatar of a role. */
    public int getResIdByRole(String role) {
        if ("STUDENT".equals(role)) return R.drawable.lib1_avatar_student;
        if ("PROFESSOR".equals(role)) return R.drawable.lib1_avatar_expert;
        if ("CLAZZMANAGER".equals(role)) return R.drawable.lib1_avatar_teacher;
        // Any other role, including null, gets the manager picture. The comparisons call equals on
        // the constant, so a null role is allowed.
        return R.drawable.lib1_avatar_manager;
    }

    public void disPlayAvatar(Context context, SimpleDraweeView view, String url, String role) {
        // The context argument is not used.
        disPlayAvatar(view, url, role);
    }

    public void disPlayAvatar(SimpleDraweeView view, String url, String role) {
        if (view == null) return;
        GenericDraweeHierarchy h = view.getHierarchy();
        h.setPlaceholderImage(getResIdByRole(role));
        h.setFailureImage(getResIdByRole(role));
        h.setRoundingParams(RoundingParams.asCircle());
        disPlay(view, url);
    }

    /** An avatar in the live room; withBorder draws a white ring round it. */
    public void disPlayLiveAvatar(SimpleDraweeView view, String url, String role, boolean withBorder) {
        disPlayAvatar(view, url, role);
        if (withBorder) {
            RoundingParams r = RoundingParams.asCircle();
            // The ring is 2 dp, so on a density-3 screen it is 6 pixels. This rounding replaces
            // the plain circle set by disPlayAvatar.
            r.setBorder(Color.WHITE, 2 * view.getResources().getDisplayMetrics().density);
            view.getHierarchy().setRoundingParams(r);
        }
    }
}
