/*
 * Wires the questionnaire-success screen's views to fields of SucessCreateNaireActivity and sends
 * clicks on the back toggle and the save-picture button to its onViewClicked. The constructor that
 * takes only the activity searches the window's decor view, so it has to run after the content
 * view is set, or the required lookups fail. The two clickable views are also kept here so unbind
 * can remove their listeners. unbind nulls target first, so a second call throws.
 */
package com.open.face2facemanager.business.questionnaire;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.open.live.R;

public class SucessCreateNaireActivity_ViewBinding implements Unbinder {
    private SucessCreateNaireActivity target;
    private View toggleIvView;
    private View btnSavePicView;

    public SucessCreateNaireActivity_ViewBinding(SucessCreateNaireActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SucessCreateNaireActivity_ViewBinding(final SucessCreateNaireActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, with this description in the message, when source has no
        // toggle_iv, so a wrong layout fails at bind time rather than later with a null field.
        view = Utils.findRequiredView(source, R.id.toggle_iv, "field 'ivToggle' and method 'onViewClicked'");
        target.ivToggle = Utils.castView(view, R.id.toggle_iv, "field 'ivToggle'", ImageView.class);
        toggleIvView = view;
        // ButterKnife's debouncing listener ignores rapid repeated clicks. Both clickable views
        // share onViewClicked, which has to tell them apart by the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These ids come from the app module's R, while toggle_iv comes from com.open.live.R.
        target.ivIcon = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.iv_icon, "field 'ivIcon'", SimpleDraweeView.class);
        view = Utils.findRequiredView(source, com.open.face2facemanager.R.id.btn_save_pic, "field 'btnSavePic' and method 'onViewClicked'");
        // castView throws if btn_save_pic is not a TextView, and the description names both the
        // field and the handler that depend on this view.
        target.btnSavePic = Utils.castView(view, com.open.face2facemanager.R.id.btn_save_pic, "field 'btnSavePic'", TextView.class);
        btnSavePicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.title_tv, "field 'tvTitle'", TextView.class);
        target.tv_nairetitle = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.tv_nairetitle, "field 'tv_nairetitle'", TextView.class);
        target.tv_nairecourse = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.tv_nairecourse, "field 'tv_nairecourse'", TextView.class);
    }

    @Override
    public void unbind() {
        SucessCreateNaireActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivToggle = null;
        target.ivIcon = null;
        target.btnSavePic = null;
        target.tvTitle = null;
        target.tv_nairetitle = null;
        target.tv_nairecourse = null;

        // Listeners are cleared through the kept view references, because the target fields were
        // already nulled just above.
        toggleIvView.setOnClickListener(null);
        toggleIvView = null;
        btnSavePicView.setOnClickListener(null);
        btnSavePicView = null;
    }
}
