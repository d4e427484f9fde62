/*
 * Binding class for EduFragment in ButterKnife's form. The constructor finds both views in the
 * inflated layout and writes them into the fragment, and unbind clears them again.
 */
package com.talterex.ho0tp.jxg.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldator.educationofficialdoc.ui.EducationOfficialDocView;
import com.talterex.ho0tp.jxg.R;

public class EduFragment_ViewBinding implements Unbinder {
    public EduFragment target;

    @UiThread
    public EduFragment_ViewBinding(EduFragment target, View source) {
        this.target = target;

        // Throws if the id is missing or has another type; the quoted text names the field in that
        // error.
        target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
        target.educationOfficialDocView = Utils.findRequiredViewAsType(source, R.id.educationOfficialDocView, "field 'educationOfficialDocView'", EducationOfficialDocView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EduFragment target = this.target;
        // Unbinding is allowed once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_screen = null;
        target.educationOfficialDocView = null;
    }
}
