/*
 * Runs one level of a letter-recognition game. initView loads the level from Realm, and
 * loadQuestion shows the topic for questionIndex, speaks it through ttsPlayer and loads five
 * option images into a fixed grid. The drag callbacks pass the dragged option's code to
 * dragLayout, and each finished drag moves on through advanceQuestion, while onAnswerResult plays
 * right or wrong feedback. After the last question the level is marked passed and a next-level or
 * all-done dialog opens. Locked levels go through showLockDialog, a VIP purchase or the
 * presenter's openLevel and unlockLevel callbacks, which replay from the first question.
 */
package com.evlelor.puzzle.jxg.three_age;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.talterex.ho0tp.jxg.BaseActivity;
import com.talterex.ho0tp.jxg.ProVipActivity;
import com.talterex.ho0tp.jxg.R;
import com.talterex.ho0tp.jxg.view.CustomSudokuDragLayout;

import io.realm.RealmList;
import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;

import io.realm.RealmQuery;

import java.util.Objects;

import app.common.game.core.bean.CardItem;
import app.common.game.core.bean.BasicLevel;
import app.common.game.core.bean.LevelStateEvent;
import app.common.game.core.util.TtsPlayer;
import app.common.game.core.util.LevelPresenter;
import app.common.game.core.util.GameUtils;
import com.bumptech.glide.Glide;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.VibrateUtils;

import n.a.a.g_2;

public class RecognizeLatterActivity extends BaseActivity implements LevelPresenter.Callback, CustomSudokuDragLayout.DragCallback, MediaPlayer.OnPreparedListener {
    @BindView(R.id.clOptionBottomLeft)
    public ConstraintLayout clOptionBottomLeft;
    @BindView(R.id.clOptionBottomRight)
    public ConstraintLayout clOptionBottomRight;
    @BindView(R.id.clOptionCenter)
    public ConstraintLayout clOptionCenter;
    @BindView(R.id.clOptionTopLeft)
    public ConstraintLayout clOptionTopLeft;
    @BindView(R.id.clOptionTopRight)
    public ConstraintLayout clOptionTopRight;
    @BindView(R.id.clTopic)
    public ConstraintLayout clTopic;
    @BindView(R.id.dragLayout)
    public CustomSudokuDragLayout dragLayout;
    @BindView(R.id.ivBgFireworks)
    public ImageView ivBgFireworks;
    @BindView(R.id.ivGuideBottomLeft)
    public ImageView ivGuideBottomLeft;
    @BindView(R.id.ivGuideBottomRight)
    public ImageView ivGuideBottomRight;
    @BindView(R.id.ivGuideCenter)
    public ImageView ivGuideCenter;
    @BindView(R.id.ivGuideTopLeft)
    public ImageView ivGuideTopLeft;
    @BindView(R.id.ivGuideTopRight)
    public ImageView ivGuideTopRight;
    @BindView(R.id.ivOptionBottomLeft)
    public ImageView ivOptionBottomLeft;
    @BindView(R.id.ivOptionBottomRight)
    public ImageView ivOptionBottomRight;
    @BindView(R.id.ivOptionCenter)
    public ImageView ivOptionCenter;
    @BindView(R.id.ivOptionTopLeft)
    public ImageView ivOptionTopLeft;
    @BindView(R.id.ivOptionTopRight)
    public ImageView ivOptionTopRight;
    @BindView(R.id.tvLatterTopic)
    public TextView tvLatterTopic;

    /**
     * Options of the current question, replaced by loadQuestion. Indexes 0 to 4 map to top-left,
     * top-right, center, bottom-left and bottom-right in loadQuestion, showGuide and onStartDrag,
     * so each question needs at least five options or get throws.
     */
    public RealmList<CardItem> options;
    /**
     * Index into levelRecord's questions. It equals the list size once the last question is done,
     * which advanceQuestion uses to ignore further drops.
     */
    public int questionIndex;
    public TtsPlayer ttsPlayer;
    public LevelPresenter levelPresenter;
    /**
     * Only showLockDialog assigns this, so onActivityResult can close the lock dialog after a VIP
     * purchase.
     */
    public g_2 dialog;
    /**
     * Level number from the intent, 0 if the extra is absent. showNextLevelDialog reads
     * levelImages[currentLevel - 1], so level 1 uses index 0.
     */
    public int currentLevel;
    /**
     * Opened in initView and closed in onDestroy. levelRecord is a managed object of this Realm,
     * so changes to it go through executeTransaction.
     */
    public Realm realm;
    public BasicLevel levelRecord;
    public String gameGroup;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recognize_latter;
    }

    /**
     * Replays the level from its first question and makes all five option containers visible again
     * in case they were hidden.
     */
    public final void restartQuestions() {
        questionIndex = 0;
        loadQuestion();
        clOptionTopLeft.setVisibility(View.VISIBLE);
        clOptionTopRight.setVisibility(View.VISIBLE);
        clOptionCenter.setVisibility(View.VISIBLE);
        clOptionBottomLeft.setVisibility(View.VISIBLE);
        clOptionBottomRight.setVisibility(View.VISIBLE);
    }

    /**
     * Requires questionIndex to be below the question count. The topic is set as text and also
     * built into a text-to-speech request URL for ttsPlayer.
     */
    public final void loadQuestion() {
        tvLatterTopic.setText(Objects.requireNonNull(levelRecord.getQuestions().get(questionIndex)).getTopic());
        ttsPlayer.prepare("https://ss0.baidu.com/6KAZsjip0QIZ8tyhnq/text2audio?tex="+Objects.requireNonNull(levelRecord.getQuestions().get(questionIndex)).getTopic()+"&cuid=dict&lan=ZH&ctp=1&pdt=30&vol=100&spd=4");
        options = Objects.requireNonNull(levelRecord.getQuestions().get(questionIndex)).getOptions();
        // An empty option list stops here, leaving the previous images and target code on screen.
        if (options.isEmpty()) return;
        Glide.with(this).load(Objects.requireNonNull(options.get(0)).getImageUrl()).into(ivOptionTopLeft);
        Glide.with(this).load(Objects.requireNonNull(options.get(1)).getImageUrl()).into(ivOptionTopRight);
        Glide.with(this).load(Objects.requireNonNull(options.get(2)).getImageUrl()).into(ivOptionCenter);
        Glide.with(this).load(Objects.requireNonNull(options.get(3)).getImageUrl()).into(ivOptionBottomLeft);
        Glide.with(this).load(Objects.requireNonNull(options.get(4)).getImageUrl()).into(ivOptionBottomRight);
        // dragLayout compares this target code with the option code that onStartDrag sets when a
        // drag begins.
        dragLayout.setTargetCode(Objects.requireNonNull(levelRecord.getQuestions().get(questionIndex)).getTargetCode());
    }

    /**
     * Shows the drag hint only until the first drag has stored the "isShowLatterGuid" flag. After
     * that, all five guide images are hidden at once.
     */
    public final void showGuide() {
        boolean isShowLatterGuid = SPUtils.getInstance().getBoolean("isShowLatterGuid", false);
        if (isShowLatterGuid) {
            ivGuideTopLeft.setVisibility(View.GONE);
            ivGuideTopRight.setVisibility(View.GONE);
            ivGuideCenter.setVisibility(View.GONE);
            ivGuideBottomLeft.setVisibility(View.GONE);
            ivGuideBottomRight.setVisibility(View.GONE);
            return;
        }
        // Posting waits until layout is done, so getLeft and getRight return measured positions.
        // The nested post on the guide waits again after it becomes visible.
        clTopic.post(() -> {
            // The hint goes to the first option, in grid order, whose code matches the question's
            // target code. If none matches, no guide is shown.
            int targetCode = Objects.requireNonNull(levelRecord.getQuestions().get(questionIndex)).getTargetCode();
            if (Objects.requireNonNull(options.get(0)).getCode() == targetCode) {
                ivGuideTopLeft.setVisibility(View.VISIBLE);
                ivGuideTopLeft.post(() -> {
                    // offsetX is the distance from half of clTopic's right coordinate to the
                    // guide's left edge. For example, left 600 and right 800 give offsetX 200, and
                    // -200 is passed as the horizontal value.
                    int offsetX = ivGuideTopLeft.getLeft() - clTopic.getRight() / 2;
                    GameUtils.playTranslateAnimation(ivGuideTopLeft, 0, -offsetX, 0, 0);
                });
            } else if (Objects.requireNonNull(options.get(1)).getCode() == targetCode) {
                ivGuideTopRight.setVisibility(View.VISIBLE);
                ivGuideTopRight.post(() -> {
                    int offsetX = ivGuideTopRight.getLeft() - clTopic.getRight() / 2;
                    GameUtils.playTranslateAnimation(ivGuideTopRight, 0, -offsetX, 0, 0);
                });
            } else if (Objects.requireNonNull(options.get(2)).getCode() == targetCode) {
                ivGuideCenter.setVisibility(View.VISIBLE);
                ivGuideCenter.post(() -> {
                    int offsetX = ivGuideCenter.getLeft() - clTopic.getRight() / 2;
                    GameUtils.playTranslateAnimation(ivGuideCenter, 0, -offsetX, 0, 0);
                });
            } else if (Objects.requireNonNull(options.get(3)).getCode() == targetCode) {
                ivGuideBottomLeft.setVisibility(View.VISIBLE);
                ivGuideBottomLeft.post(() -> {
                    int offsetX = ivGuideBottomLeft.getLeft() - clTopic.getRight() / 2;
                    GameUtils.playTranslateAnimation(ivGuideBottomLeft, 0, -offsetX, 0, 0);
                });
            } else if (Objects.requireNonNull(options.get(4)).getCode() == targetCode) {
                ivGuideBottomRight.setVisibility(View.VISIBLE);
                ivGuideBottomRight.post(() -> {
                    int offsetX = ivGuideBottomRight.getLeft() - clTopic.getRight() / 2;
                    GameUtils.playTranslateAnimation(ivGuideBottomRight, 0, -offsetX, 0, 0);
                });
            }
        });
    }

    /**
     * Builds the locked-level dialog from dialog_lock_level and stores it in the dialog field.
     */
    public final void showLockDialog() {
        reportEvent("1.0.0_function8");
        g_2 layer = g_2.t(this);
        layer.g(R.layout.dialog_lock_level);
        layer.e(false);
        layer.d(false);
        layer.b(R.color.bg_90000);
        layer.c(dialog -> {
            TextView tvUpdateVip = dialog.j(R.id.tvUpdateVip);
            tvUpdateVip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvUpdateVip.getPaint().setAntiAlias(true);
        });
        // For tvDoWork, the lambda reports an event, gives the presenter the group and level,
        // starts the "click_buy_latter_level" task and closes the dialog. The presenter's
        // openLevel or unlockLevel callbacks carry on from there.
        layer.n((dialog, view) -> {
            reportEvent("1.0.0_function9");
            levelPresenter.setLevel(gameGroup, currentLevel);
            levelPresenter.startTask("click_buy_latter_level");
            dialog.i();
        }, R.id.tvDoWork);
        layer.n((dialog, view) -> showRewardAd(dialog), R.id.lnWatchAd);
        layer.m(R.id.tvUpdateVip, (dialog, view) -> {
            reportEvent("1.0.0_function15");
            ProVipActivity.start(this, "1.0.0_paid7");
        });
        // Dismissing leaves the activity, because a locked level cannot be played.
        layer.o(R.id.ivDismiss, (dialog, view) -> finish());
        dialog = layer;
        layer.s();
    }

    /**
     * Shown when the Realm holds no unpassed level.
     */
    public final void showPassLevelDialog() {
        playSound("pass_level.wav");
        g_2 layer = g_2.t(this);
        layer.g(R.layout.dialog_pass_all_level);
        layer.e(false);
        layer.d(false);
        layer.b(R.color.bg_90000);
        layer.c(dialog -> {
            ImageView ivType = dialog.j(R.id.ivType);
            // The group name picks the image; a group not listed here leaves the layout's own
            // image.
            switch (gameGroup) {
                case "Latter":
                    ivType.setImageResource(GameUtils.groupImages[0]);
                    break;
                case "Number":
                    ivType.setImageResource(GameUtils.groupImages[1]);
                    break;
                case "TurnOver":
                    ivType.setImageResource(GameUtils.groupImages[2]);
                    break;
                case "Sudoku":
                    ivType.setImageResource(GameUtils.groupImages[3]);
                    break;
                case "Bumper":
                    ivType.setImageResource(GameUtils.groupImages[4]);
                    break;
                case "Different":
                    ivType.setImageResource(GameUtils.groupImages[5]);
                    break;
            }
        });
        layer.n((dialog, view) -> {
            dialog.i();
            finish();
        }, R.id.ivDismiss);
        layer.s();
    }

    /**
     * Shown after the last question while some level is still unpassed. The lambdas cover next
     * level, try again and dismiss.
     */
    public final void showNextLevelDialog() {
        playSound("pass_level.wav");
        g_2 layer = g_2.t(this);
        layer.g(R.layout.dialog_pass_level);
        layer.e(false);
        layer.d(false);
        layer.b(R.color.bg_90000);
        layer.c(dialog -> ((ImageView) dialog.j(R.id.ivLevel)).setImageResource(GameUtils.levelImages[currentLevel - 1]));
        layer.n((dialog, view) -> {
            dialog.i();
            currentLevel++;
            // Looks up the next level number. Missing level numbers end the activity instead of
            // skipping ahead.
            levelRecord = realm.where(BasicLevel.class).equalTo("level", currentLevel).findFirst();
            if (levelRecord == null) {
                finish();
                return;
            }
            // locked levels need VIP or unlocking first
            if (!GameUtils.isVip() && levelRecord.isLocked()) {
                showLockDialog();
                return;
            }
            restartQuestions();
        }, R.id.tvNextLevel);
        // Replays the level just finished, with the same steps as restartQuestions.
        layer.n((dialog, view) -> {
            questionIndex = 0;
            loadQuestion();
            clOptionTopLeft.setVisibility(View.VISIBLE);
            clOptionTopRight.setVisibility(View.VISIBLE);
            clOptionCenter.setVisibility(View.VISIBLE);
            clOptionBottomLeft.setVisibility(View.VISIBLE);
            clOptionBottomRight.setVisibility(View.VISIBLE);
            dialog.i();
        }, R.id.tvTryAgain);
        layer.n((dialog, view) -> {
            dialog.i();
            finish();
        }, R.id.ivDismiss);
        layer.s();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // 禁止监听手势返回
        getSwipeBackLayout().setEnableGesture(false);
        // A missing "game_group" extra leaves gameGroup null.
        currentLevel = getIntent().getIntExtra("currentLevel", 0);
        gameGroup = getIntent().getStringExtra("game_group");
        levelPresenter = new LevelPresenter(this, this);
        ttsPlayer = new TtsPlayer(null, null, this);

        // The letter game's own Realm configuration. The level is looked up by its "level" field.
        realm = Realm.getInstance(GameUtils.getLatterConfig());
        RealmQuery<BasicLevel> levelRecordRealmQuery = realm.where(BasicLevel.class);
        levelRecordRealmQuery.equalTo("level", currentLevel);
        levelRecord = levelRecordRealmQuery.findFirst();
        if (null == levelRecord) {
            // Finishing before loadQuestion and showGuide avoids reading questions of a missing
            // level.
            finish();
            return;
        }
        loadQuestion();
        dragLayout.setDragCallback(this);
        playBackgroundMusic("number_latter.mp3");
        // Must run after loadQuestion, since it reads options and the current target code.
        showGuide();
    }

    @Override
    public void onRetry() {
        // Replays the current level from its first question.
        super.onRetry();
        restartQuestions();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK != resultCode) {
            return;
        }
        // A paid VIP screen: the lock dialog closes, the presenter is told, and the
        // questions restart 300 ms later through showPaySuccess.
        switch (requestCode) {
            case ProVipActivity.REQUEST_CODE:
                if (null != dialog && dialog.l()) {
                    dialog.i();
                }
                if (null != levelPresenter) {
                    levelPresenter.onVipSuccess();
                }
                new Handler().postDelayed(
                        () -> GameUtils.showPaySuccess(this, this::restartQuestions),
                        300);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.ivPageBack)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivPageBack:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != ttsPlayer) {
            ttsPlayer.release();
        }
        // levelPresenter is set in initView before any early return.
        levelPresenter.stop();
        if (null != realm) {
            realm.close();
        }
    }

    @Override
    public void onFinishDrag(View parent) {
        // Each finished drag moves to the next question.
        advanceQuestion();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Starts speech once a MediaPlayer reports it is prepared.
        ttsPlayer.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // mediaPlayer belongs to the base class and stays null until music is started. onStop
        // pauses it and this resumes it.
        if (null == this.mediaPlayer) {
            return;
        }
        if (!this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.start();
        }
    }

    @Override
    public void onStartDrag(View view) {
        if (view == clOptionTopLeft) {
            dragLayout.setOptionCode(Objects.requireNonNull(options.get(0)).getCode());
        } else if (view == clOptionTopRight) {
            dragLayout.setOptionCode(Objects.requireNonNull(options.get(1)).getCode());
        } else if (view == clOptionCenter) {
            dragLayout.setOptionCode(Objects.requireNonNull(options.get(2)).getCode());
        } else if (view == clOptionBottomLeft) {
            dragLayout.setOptionCode(Objects.requireNonNull(options.get(3)).getCode());
        } else if (view == clOptionBottomRight) {
            dragLayout.setOptionCode(Objects.requireNonNull(options.get(4)).getCode());
        }
        // 点击就取消动画
        ivGuideTopLeft.setVisibility(View.GONE);
        ivGuideTopRight.setVisibility(View.GONE);
        ivGuideCenter.setVisibility(View.GONE);
        ivGuideBottomLeft.setVisibility(View.GONE);
        ivGuideBottomRight.setVisibility(View.GONE);
        // The guides are detached from dragLayout as well as hidden. The stored flag keeps
        // showGuide from showing them in later sessions.
        dragLayout.removeView(ivGuideTopLeft);
        dragLayout.removeView(ivGuideTopRight);
        dragLayout.removeView(ivGuideCenter);
        dragLayout.removeView(ivGuideBottomLeft);
        dragLayout.removeView(ivGuideBottomRight);
        SPUtils.getInstance().put("isShowLatterGuid", true);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != this.mediaPlayer && this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.pause();
        }
    }

    @Override
    public void onAnswerResult(boolean right) {
        playSound(right ? "correct.mp3" : "error.wav");
        if (!right) {
            VibrateUtils.vibrate(100);
            return;
        }
        // 庆祝动画
        playCelebrationAnimation();
    }

    @Override
    public void openLevel() {
        restartQuestions();
    }

    @Override
    public void unlockLevel() {
        EventBus.getDefault().post(new LevelStateEvent(currentLevel, true, levelRecord.isHasPass(), false));
        realm.executeTransaction(transaction -> levelRecord.setLocked(false));
    }

    public final void advanceQuestion() {
        // Drops after the last question are ignored, so a level is only passed by playing it.
        if (questionIndex >= levelRecord.getQuestions().size()) {
            return;
        }
        questionIndex++;
        // With 3 questions, questionIndex 2 becomes 3, which equals the size, so the level ends.
        // Values 1 and 2 just load the next question.
        if (questionIndex >= levelRecord.getQuestions().size()) {
            // Only the first pass writes to Realm and posts the event, so replaying a passed level
            // does not post again.
            if (!levelRecord.isHasPass()) {
                markPassed();
                EventBus.getDefault().post(new LevelStateEvent(currentLevel, true, true, levelRecord.isLocked()));
            }
            // no unpassed level left means every level is done
            RealmQuery<BasicLevel> query = realm.where(BasicLevel.class);
            query.equalTo("hasPass", false);
            // This local shadows the field, so the field still holds the finished level for the
            // dialogs.
            BasicLevel levelRecord = query.findFirst();
            if (levelRecord == null) {
                showPassLevelDialog();
            } else {
                showNextLevelDialog();
            }
        } else {
            loadQuestion();
        }
    }

    /**
     * Plays at once a 500 ms pulse of the title to 1.15 times its size and back, and a 700 ms
     * decelerating growth of the fireworks image from 0 to 0.9.
     */
    public final void playCelebrationAnimation() {
        // 标题庆祝动画
        AnimatorSet titleAnimatorSet = new AnimatorSet();
        ObjectAnimator titleAnimatorX = ObjectAnimator.ofFloat(tvLatterTopic, "scaleX", 1F, 1.15F, 1F);
        ObjectAnimator titleAnimatorY = ObjectAnimator.ofFloat(tvLatterTopic, "scaleY", 1F, 1.15F, 1F);
        titleAnimatorX.setDuration(500);
        titleAnimatorY.setDuration(500);
        // 烟花庆祝动画
        ObjectAnimator fireworksAnimatorX = ObjectAnimator.ofFloat(ivBgFireworks, "scaleX", 0F, 0.9F);
        ObjectAnimator fireworksAnimatorY = ObjectAnimator.ofFloat(ivBgFireworks, "scaleY", 0F, 0.9F);
        fireworksAnimatorX.setDuration(700);
        fireworksAnimatorY.setDuration(700);
        fireworksAnimatorX.setInterpolator(new DecelerateInterpolator());
        fireworksAnimatorY.setInterpolator(new DecelerateInterpolator());
        // The listener is on the Y animator only; X runs for the same 700 ms, so both are done
        // when it fires.
        fireworksAnimatorY.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ObjectAnimator fireworksAnimatorX = ObjectAnimator.ofFloat(ivBgFireworks, "scaleX", 0.9F, 0F);
                ObjectAnimator fireworksAnimatorY = ObjectAnimator.ofFloat(ivBgFireworks, "scaleY", 0.9F, 0F);
                AnimatorSet fireworksAnimatorSet = new AnimatorSet();
                // A 1 ms set shrinks the fireworks back to scale 0 almost at once, hiding them
                // until the next correct answer.
                fireworksAnimatorSet.setDuration(1);
                fireworksAnimatorSet.play(fireworksAnimatorX).with(fireworksAnimatorY);
                fireworksAnimatorSet.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        titleAnimatorSet.play(titleAnimatorX)
                .with(titleAnimatorY)
                .with(fireworksAnimatorX)
                .with(fireworksAnimatorY);
        titleAnimatorSet.start();
    }

    public final void markPassed() {
        // Writes happen inside a Realm transaction, because levelRecord is a managed object.
        realm.executeTransaction(transaction -> levelRecord.setHasPass(true));
    }
}
