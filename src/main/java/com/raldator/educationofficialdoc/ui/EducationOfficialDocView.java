/*
 * Shows three age-stage tabs over a ViewPager of fragments and turns a fragment's share request
 * into a saved PNG that ShareManager sends out. Construction only binds child views and tab
 * clicks; setup must run next to store the activity and callback, create the ShareManager, build
 * the fragments and attach the adapter. A share goes from a fragment listener to a storage
 * permission request, then to an existing cached file, or else fills an off-screen view, posts a
 * capture, saves the bitmap on a new thread and shares the result. imageName and imagePath are set
 * by the share methods and read later by captureView, so only the latest request's name is used.
 */
package com.raldator.educationofficialdoc.ui;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import officialdoc.lib.common.util.ViewUtil;
import officialdoc.module.core.content.AdolescenceFragment;
import officialdoc.module.core.content.ChildhoodFragment;
import officialdoc.module.core.content.DocItem;
import officialdoc.module.core.content.ImageSaver;
import officialdoc.module.core.content.InfancyFragment;
import officialdoc.module.core.content.PermissionRequester;
import officialdoc.module.core.content.SaveImageTask;
import officialdoc.module.core.content.ShareListener;
import officialdoc.module.core.content.UiHelper;
import officialdoc.module.core.share.ShareManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EducationOfficialDocView extends BaseConstraintLayout {
    public BFYBaseActivity activity;
    public Fragment parentFragment;
    public Context context;
    public PermissionRequester callback;
    public ShareManager imageStorage;
    /**
     * Order fixes both tab order and fragment index; setTextUi reads indices 0 to 2, so the array
     * needs at least three entries.
     */
    public String[] titles = new String[]{"幼儿期", "童年期", "青春期"};
    public List<Fragment> fragments = new ArrayList<>();
    public String imagePath = "";
    public String imageName = "";
    public ImageView shareImage, wxImage;
    public ConstraintLayout shareLayout;
    public TextView wxContent, tabOne, tabTwo, tabThree;
    public ViewPager viewPager;

    public EducationOfficialDocView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Stays visible until setup checks the security value.
        findViewById(R.id.tvSecurity).setVisibility(View.VISIBLE);

        shareImage = findViewById(R.id.iv_src);
        shareLayout = findViewById(R.id.cl_share);
        wxImage = findViewById(R.id.iv_wx_src);
        wxContent = findViewById(R.id.tv_wx_content);
        tabOne = findViewById(R.id.tv_1);
        tabTwo = findViewById(R.id.tv_2);
        tabThree = findViewById(R.id.tv_3);
        viewPager = findViewById(R.id.viewPaper);

        tabOne.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // fragments is empty until setup runs, so a click before then only moves the
                // pager; the cast relies on addFragments putting an InfancyFragment at index 0.
                if (fragments.size() > 0 && fragments.get(0) != null) ((InfancyFragment) fragments.get(0)).onTabClicked();
                viewPager.setCurrentItem(0);
            }
        });
        tabTwo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragments.size() > 1 && fragments.get(1) != null) ((ChildhoodFragment) fragments.get(1)).onTabClicked();
                viewPager.setCurrentItem(1);
            }
        });
        tabThree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragments.size() > 2 && fragments.get(2) != null) ((AdolescenceFragment) fragments.get(2)).onTabClicked();
                viewPager.setCurrentItem(2);
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.view_education_official_doc;
    }

    public void setup(BFYBaseActivity activity, Fragment parentFragment, String security, PermissionRequester callback) {
        this.activity = activity;
        this.parentFragment = parentFragment;
        this.callback = callback;
        imageStorage = new ShareManager(activity, security);

        // The notice is hidden only when SecurityVerify accepts this package name with the given
        // security string.
        findViewById(R.id.tvSecurity).setVisibility(SecurityVerify.securityPackageName(activity.getPackageName(), security ) ? GONE : View.VISIBLE);

        // Highlights tab 0 to match the pager's first item, which initViewPager also selects.
        updateTabUi(0);
        // Fragments must exist before the adapter is attached, because getCount reads
        // fragments.size().
        addFragments(security);
        initViewPager();
    }

    /**
     * Appends without clearing, so a second call adds duplicates. Index 0 builds an
     * InfancyFragment, index 1 a ChildhoodFragment, and any later index an AdolescenceFragment.
     * Each gets its title and the security string as arguments, plus a listener that sends moments
     * shares to requestStorageMoments and friend shares to requestStorageFriend.
     */
    public final void addFragments(String security) {
        for (int i = 0; i < titles.length; i++) {
            if (i == 0) {
                InfancyFragment firstFragment = new InfancyFragment();
                Bundle bundle = new Bundle();
                bundle.putString("name", titles[i]);
                bundle.putString("security", security);
                firstFragment.setArguments(bundle);
                firstFragment.setShareListener(new ShareListener() {
                    @Override
                    public void onShareMoments(DocItem info) {
                        requestStorageMoments(info);
                    }

                    @Override
                    public void onShareFriend(DocItem info) {
                        requestStorageFriend(info);
                    }
                });
                fragments.add(firstFragment);

            } else if (i == 1) {
                ChildhoodFragment secondFragment = new ChildhoodFragment();
                Bundle bundle = new Bundle();
                bundle.putString("name", titles[i]);
                bundle.putString("security", security);
                secondFragment.setArguments(bundle);
                secondFragment.setShareListener(new ShareListener() {
                    @Override
                    public void onShareMoments(DocItem info) {
                        requestStorageMoments(info);
                    }

                    @Override
                    public void onShareFriend(DocItem info) {
                        requestStorageFriend(info);
                    }
                });
                fragments.add(secondFragment);

            } else {
                AdolescenceFragment thirdFragment = new AdolescenceFragment();
                Bundle bundle = new Bundle();
                bundle.putString("name", titles[i]);
                bundle.putString("security", security);
                thirdFragment.setArguments(bundle);
                thirdFragment.setShareListener(new ShareListener() {
                    @Override
                    public void onShareMoments(DocItem info) {
                        requestStorageMoments(info);
                    }

                    @Override
                    public void onShareFriend(DocItem info) {
                        requestStorageFriend(info);
                    }
                });
                fragments.add(thirdFragment);
            }
        }
    }

    public final void initViewPager() {
        // Inside a fragment the pages must belong to its child fragment manager; otherwise the
        // activity's manager owns them.
        if (parentFragment != null) {
            viewPager.setAdapter(new FragmentAdapter(parentFragment.getChildFragmentManager()));
        } else {
            viewPager.setAdapter(new FragmentAdapter(activity.getSupportFragmentManager()));
        }
        viewPager.setCurrentItem(0);
        // With three pages, a limit of 3 keeps every page alive while swiping.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes and tab clicks both end here, because setCurrentItem also triggers
                // onPageSelected.
                updateTabUi(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public final void updateTabUi(int item) {
        setTextUi(item);
    }

    /**
     * The selected tab gets opaque colour and size 20; the others get alpha 0xB3 (179 of 255,
     * about 70%) and size 18. For example, position 1 enlarges tabTwo only, and a position outside
     * 0 to 2 leaves all three dimmed.
     */
    private void setTextUi(int position) {
        if (position == 0) {
            tabOne.setTextColor(0xFF272236);
        } else {
            tabOne.setTextColor(0xB3272236);
        }
        if (position == 1) {
            tabTwo.setTextColor(0xFF272236);
        } else {
            tabTwo.setTextColor(0xB3272236);
        }
        if (position == 2) {
            tabThree.setTextColor(0xFF272236);
        } else {
            tabThree.setTextColor(0xB3272236);
        }

        if (position == 0) {
            tabOne.setTextSize(20);
        } else {
            tabOne.setTextSize(18);
        }
        if (position == 1) {
            tabTwo.setTextSize(20);
        } else {
            tabTwo.setTextSize(18);
        }
        if (position == 2) {
            tabThree.setTextSize(20);
        } else {
            tabThree.setTextSize(18);
        }

        tabOne.setText(titles[0]);
        tabTwo.setText(titles[1]);
        tabThree.setText(titles[2]);

    }

    public final void requestStorageFriend(DocItem info) {
        // Asks for write and read storage under this key with the given rationale text; the friend
        // share runs only through the granted callback.
        callback.requestPermissions(activity, "eduODV_storage1_general", "存储权限:保存图片到系统相册并转发给微信好友", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, () -> {
            shareFriend(info);
        });
    }

    public final void requestStorageMoments(DocItem info) {
        callback.requestPermissions(activity, "eduODV_storage2_general", "存储权限:保存图片到系统相册并转发给微信朋友圈", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, () -> {
            shareMoments(info);
        });
    }

    private void shareMoments(DocItem info) {
        // Moments share the item's own image along with its text.
        shareContentImage(info);
    }

    private void shareFriend(DocItem info) {
        // Friends get the composed card image, shared without separate text.
        shareStyleImage(info);
    }

    public final void shareStyleImage(DocItem info) {
        if (info == null) {
            return;
        }
        // The "style_" prefix keeps the card apart from the content image of the same id, for
        // example style_7.png against 7.png.
        imageName = "style_" + info.id + ".png";
        imagePath = imageStorage.getImageDir() + "/" + imageName;
        // An existing file is shared as is, so a cached card is never redrawn for the same id.
        if (new File(imagePath).exists()) {
            imageStorage.shareImageFile(context, imagePath);
        } else {
            prepareWxCard(info);
        }
    }


    public final void shareContentImage(DocItem info) {
        if (info == null || imageStorage == null) {
            return;
        }
        imageName = info.id + ".png";
        imagePath = imageStorage.getImageDir() + "/" + imageName;
        // The cached content image is reused with the item's current text.
        if (new File(imagePath).exists()) {
            imageStorage.shareWithText(context, imagePath, info.content);
        } else {
            prepareImage(info);
        }
    }


    public final void prepareImage(DocItem info) {
        // Sizes the off-screen image to the item's width and height in pixels so the captured
        // bitmap has those dimensions.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) shareImage.getLayoutParams();
        layoutParams.width = info.width;
        layoutParams.height = info.height;
        shareImage.setLayoutParams(layoutParams);
        shareImage.setImageResource(info.imageRes);
        UiHelper.showLoading(context, "图片文案制作中...");
        // Posting waits for the new size and drawable to be laid out; the capture is skipped if
        // the activity is finishing.
        shareImage.post(() -> {
            if (activity != null && !activity.isFinishing())
                captureView(shareImage, info.content);
        });
    }

    /**
     * The bitmap is taken on the calling thread and written on a new thread by SaveImageTask under
     * the current imageName. Only exceptions raised while setting up reach the catch; errors
     * during the threaded save are not handled here.
     */
    public final void captureView(View bitmapView, String text) {
        try {
            ImageSaver bitmapSaver = new ImageSaver(activity, imageStorage.getImageDir());
            new Thread(new SaveImageTask(bitmapSaver, ViewUtil.toBitmap(bitmapView), imageName, new ImageSaver.Callback() {
                @Override
                public void onSaved(File file) {
                    // Shared as the cached file of the same kind is: the card alone, the image with its text.
                    if (text.isEmpty()) {
                        imageStorage.shareImageFile(context, file.getPath());
                    } else {
                        imageStorage.shareWithText(context, file.getPath(), text);
                    }
                }
            })).start();
        } catch (Exception e) {
            e.printStackTrace();
            if (activity == null) return;
            // The toast and loading dismissal are posted to the UI thread.
            activity.runOnUiThread(() -> {
                UiHelper.dismissLoading();
                Toast.makeText(context, "图片生成中失败", Toast.LENGTH_SHORT).show();
            });
        }
    }

    /**
     * Like prepareImage, this posts the capture, so the new image and text are laid out first.
     */
    public final void prepareWxCard(DocItem info) {
        // Unlike prepareImage, the card keeps its layout size and ignores the item's width and
        // height.
        wxImage.setImageResource(info.imageRes);
        wxContent.setText(info.content);
        UiHelper.showLoading(context, "图片文案制作中...");
        shareLayout.post(() -> {
            if (activity != null && !activity.isFinishing())
                captureView(shareLayout, "");
        });
    }


    /**
     * Pages the view's prebuilt fragment list, returning the same instances on each getItem call.
     */
    public class FragmentAdapter extends FragmentPagerAdapter {
        public FragmentAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

}
