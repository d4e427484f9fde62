/*
 * Tab fragment that hosts an education document view and supplies its permission flow. The view
 * asks for permissions through the lambda given to setup, and its callback continues only when the
 * request is granted.
 */
package com.talterex.ho0tp.jxg.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.app.common.core.base.BaseFragment;
import app.common.game.core.util.GameUtils;
import com.app.common.core.util.PermissionUtil;
import com.raldator.educationofficialdoc.ui.EducationOfficialDocView;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.talterex.ho0tp.jxg.R;

@SuppressLint("NonConstantResourceId")
public class EduFragment extends BaseFragment {
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;

    @BindView(R.id.educationOfficialDocView)
    public EducationOfficialDocView educationOfficialDocView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_edu;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initScreenView(iv_screen);

        // requireActivity must be a BFYBaseActivity or the cast throws. Each request uses code
        // 1035, and a denial shows a settings hint instead of calling the view's callback.
        educationOfficialDocView.setup((BFYBaseActivity) requireActivity(), this, "YOUR_EDU_DOC_APP_KEY", (activity, key, requestText, strings, callback) ->
                PermissionUtil.requestPermission(activity, key, 1035, requestText, strings, new PermissionUtil.OnPermissionResultListener() {
                    @Override
                    public void onResult(boolean granted) {
                        if (granted) {
                            callback.onSuccess();
                        } else {
                            GameUtils.showToast(requireContext(), "请到设置-应用-权限管理中开启存储权限");
                        }
                    }
                }));
    }
}
