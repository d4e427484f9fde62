/*
 * Runs one number-recognition level. The level's BasicLevel is read from the number Realm using
 * the "currentLevel" extra, and each question shows a topic image and speaks a text, both looked
 * up by the question's code in the card-sort Realm. Taps arrive in onItemClick, which checks the
 * tapped value against that code, advances questionIndex on a match and, after the last question,
 * marks the level passed if it was not and opens the pass-level or pass-all dialog. Moving to a
 * locked level without VIP leads to the unlock dialog, LevelPresenter and its callbacks
 * unlockLevel and openLevel, which reload the questions through loadQuestion.
 */
package com.evlelor.puzzle.jxg.three_age;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talterex.ho0tp.jxg.BaseActivity;
import com.talterex.ho0tp.jxg.ProVipActivity;
import com.talterex.ho0tp.jxg.R;
import com.talterex.ho0tp.jxg.adapter.RecognizeNumberAdapter;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.VibrateUtils;
import com.bumptech.glide.Glide;
import app.common.game.core.bean.BasicLevel;
import app.common.game.core.bean.LevelStateEvent;
import app.common.game.core.bean.CardSortItem;
import app.common.game.core.util.LevelPresenter;
import app.common.game.core.util.TtsPlayer;
import app.common.game.core.util.GameUtils;
import app.common.game.core.widget.GridSpacingItemDecoration;

import io.realm.Realm;

import io.realm.RealmQuery;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import n.a.a.g_2;

/**
 * 识别数字
 */
public class RecognizeNumberActivity extends BaseActivity implements LevelPresenter.Callback, RecognizeNumberAdapter.ItemClickListener, MediaPlayer.OnPreparedListener {
    @BindView(R.id.ivTopicNumber)
    public ImageView ivTopicNumber;
    @BindView(R.id.tvIndicator)
    public TextView tvIndicator;
    @BindView(R.id.rvContent)
    public RecyclerView rvContent;
    @BindView(R.id.ivBgDeer)
    public ImageView ivBgDeer;

    /**
     * Matched against BasicLevel.level. showPassLevelDialog reads levelImages[currentLevel - 1],
     * so level 1 maps to index 0.
     */
    public int currentLevel;
    public String gameGroup;
    public BasicLevel levelRecord;
    /**
     * Index into levelRecord.getQuestions() and also the answered count shown in tvIndicator: with
     * 5 questions the text reads 0/5 at the start and 5/5 after the last correct tap.
     */
    public int questionIndex;
    public LevelPresenter levelPresenter;
    public RecognizeNumberAdapter numberAdapter;
    public TtsPlayer ttsPlayer;
    /**
     * Holds the BasicLevel records whose hasPass and locked flags this screen writes. configRealm
     * holds only the CardSortItem lookups.
     */
    public Realm realm;
    public Realm configRealm;
    /**
     * Kept so that onActivityResult can act on the unlock dialog after ProVipActivity returns.
     */
    public g_2 lockDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recognize_number;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getSwipeBackLayout().setEnableGesture(false);
        // Without the extra, level 0 is queried. If no record matches, the activity finishes
        // before any view is set up.
        currentLevel = getIntent().getIntExtra("currentLevel", 0);
        gameGroup = getIntent().getStringExtra("game_group");
        levelPresenter = new LevelPresenter(this, this);
        ttsPlayer = new TtsPlayer(null, null, this);
        // Both Realms are opened before the level check, so onDestroy finds them open even after
        // the early finish.
        realm = Realm.getInstance(GameUtils.getNumberConfig());
        configRealm = Realm.getInstance(GameUtils.getCardSortConfig());
        final RealmQuery<BasicLevel> query = realm.where(BasicLevel.class);
        query.equalTo("level", currentLevel);
        levelRecord = query.findFirst();
        if (levelRecord == null) {
            finish();
            return;
        }
        // questionIndex still has its field default of 0 here, so the indicator starts at 0/size.
        tvIndicator.setText(String.format("%s/%s", questionIndex, levelRecord.getQuestions().size()));
        Glide.with(this)
                .load(getTopicImageUrl())
                .into(ivTopicNumber);
        // This activity was passed to TtsPlayer and implements OnPreparedListener. onPrepared
        // starts playback, so the text is spoken once preparation completes.
        ttsPlayer.prepare("https://ss0.baidu.com/6KAZsjip0QIZ8tyhnq/text2audio?tex=" + getTopicSpeechText() + "&cuid=dict&lan=ZH&ctp=1&pdt=30&vol=100&spd=4");
        rvContent.addItemDecoration(new GridSpacingItemDecoration(3, SizeUtils.dp2px(1f), SizeUtils.dp2px(16f)));
        // All three adapter calls read question 0. setGuidePosition receives the question's code,
        // the same value onItemClick accepts as the correct answer.
        numberAdapter = new RecognizeNumberAdapter(this, Objects.requireNonNull(levelRecord.getQuestions().get(questionIndex)).getOptions(), this);
        numberAdapter.setGuidePosition(Objects.requireNonNull(levelRecord.getQuestions().get(questionIndex)).getCode());
        numberAdapter.setCorrectImage(Objects.requireNonNull(levelRecord.getQuestions().get(questionIndex)).getImageUrl());
        rvContent.setAdapter(numberAdapter);
        playBackgroundMusic("number_latter.mp3");
    }

    /**
     * Restarts the current levelRecord at question 0. It reuses the existing adapter by clearing
     * its states and dimming and swapping in the new options. It is called for openLevel, onRetry,
     * the next-level button and after a VIP payment.
     */
    public final void loadQuestion() {
        questionIndex = 0;
        Glide.with(this)
                .load(getTopicImageUrl())
                .into(ivTopicNumber);
        ttsPlayer.prepare("https://ss0.baidu.com/6KAZsjip0QIZ8tyhnq/text2audio?tex=" + getTopicSpeechText() + "&cuid=dict&lan=ZH&ctp=1&pdt=30&vol=100&spd=4");
        tvIndicator.setText(String.format("%s/%s", questionIndex, levelRecord.getQuestions().size()));
        numberAdapter.clearStates();
        numberAdapter.setCorrectImage(Objects.requireNonNull(levelRecord.getQuestions().get(questionIndex)).getImageUrl());
        numberAdapter.setItems(Objects.requireNonNull(levelRecord.getQuestions().get(questionIndex)).getOptions());
        numberAdapter.clearDimmed();
    }

    /**
     * 显示解锁关卡弹窗
     */
    public final void showUnlockLevelDialog() {
        reportEvent("1.0.0_function8");
        final g_2 unlockDialog = g_2.t(this);
        unlockDialog.g(R.layout.dialog_lock_level);
        unlockDialog.e(false);
        unlockDialog.d(false);
        unlockDialog.b(R.color.bg_90000);
        unlockDialog.c(dialog -> {
            final TextView tvUpdateVip = dialog.j(R.id.tvUpdateVip);
            // setFlags replaces every paint flag, so anti-aliasing has to be switched back on in
            // the next line.
            tvUpdateVip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvUpdateVip.getPaint().setAntiAlias(true);// 抗锯齿
        });
        unlockDialog.n((dialog, view) -> {
            reportEvent("1.0.0_function9");
            levelPresenter.setLevel(gameGroup, currentLevel);
            levelPresenter.startTask("click_buy_number_level");
            dialog.i();
        }, R.id.tvDoWork);
        unlockDialog.n((dialog, view) -> showRewardAd(dialog), R.id.lnWatchAd);
        unlockDialog.m(R.id.tvUpdateVip, (dialog, view) -> {
            reportEvent("1.0.0_function15");
            ProVipActivity.start(RecognizeNumberActivity.this, "1.0.0_paid7");
        });
        unlockDialog.o(R.id.ivDismiss, (dialog, view) -> finish());
        lockDialog = unlockDialog;
        unlockDialog.s();
    }

    /**
     * 显示通过全部游戏关卡弹窗
     */
    public final void showPassAllDialog() {
        playSound("pass_level.wav");
        final g_2 passAllDialog = g_2.t(this);
        passAllDialog.g(R.layout.dialog_pass_all_level);
        passAllDialog.e(false);
        passAllDialog.d(false);
        passAllDialog.b(R.color.bg_90000);
        passAllDialog.c(dialog -> {
            final ImageView ivLevel = dialog.j(R.id.ivType);
            // The six group names map to indexes 0–5 of groupImages. Any other name leaves ivType
            // untouched.
            switch (gameGroup) {
                case "Latter":
                    ivLevel.setImageResource(GameUtils.groupImages[0]);
                    break;
                case "Number":
                    ivLevel.setImageResource(GameUtils.groupImages[1]);
                    break;
                case "TurnOver":
                    ivLevel.setImageResource(GameUtils.groupImages[2]);
                    break;
                case "Sudoku":
                    ivLevel.setImageResource(GameUtils.groupImages[3]);
                    break;
                case "Bumper":
                    ivLevel.setImageResource(GameUtils.groupImages[4]);
                    break;
                case "Different":
                    ivLevel.setImageResource(GameUtils.groupImages[5]);
                    break;
            }
        });
        passAllDialog.n((dialog, view) -> {
            dialog.i();
            finish();
        }, R.id.ivDismiss);
        passAllDialog.s();
    }

    /**
     * 显示通关该关弹窗
     */
    public final void showPassLevelDialog() {
        playSound("pass_level.wav");
        final g_2 passLevelDialog = g_2.t(this);
        passLevelDialog.g(R.layout.dialog_pass_level);
        passLevelDialog.e(false);
        passLevelDialog.d(false);
        passLevelDialog.b(R.color.bg_90000);
        passLevelDialog.c(dialog -> {
            final ImageView ivLevel = dialog.j(R.id.ivLevel);
            // For example, level 3 shows levelImages[2].
            ivLevel.setImageResource(GameUtils.levelImages[currentLevel - 1]);
        });
        passLevelDialog.n((dialog, view) -> {
            dialog.i();
            // levelRecord is replaced before the checks, so the unlock dialog and the later
            // unlockLevel callback act on the new level. A null record means there is no further
            // level, and the activity finishes.
            currentLevel += 1;
            levelRecord = realm.where(BasicLevel.class)
                    .equalTo("level", currentLevel)
                    .findFirst();
            if (levelRecord == null) {
                finish();
            } else if (!GameUtils.isVip() && levelRecord.isLocked()) {
                showUnlockLevelDialog();
            } else {
                loadQuestion();
            }
        }, R.id.tvNextLevel);
        passLevelDialog.n((dialog, view) -> {
            // Replays the same level from question 0, repeating loadQuestion's steps on the
            // current levelRecord.
            questionIndex = 0;
            numberAdapter.clearStates();
            Glide.with(this)
                    .load(getTopicImageUrl())
                    .into(ivTopicNumber);
            ttsPlayer.prepare("https://ss0.baidu.com/6KAZsjip0QIZ8tyhnq/text2audio?tex=" + getTopicSpeechText() + "&cuid=dict&lan=ZH&ctp=1&pdt=30&vol=100&spd=4");
            numberAdapter.setCorrectImage(Objects.requireNonNull(levelRecord.getQuestions().get(questionIndex)).getImageUrl());
            numberAdapter.setItems(Objects.requireNonNull(levelRecord.getQuestions().get(questionIndex)).getOptions());
            tvIndicator.setText(String.format("%s/%s", questionIndex, levelRecord.getQuestions().size()));
            numberAdapter.clearDimmed();
            dialog.i();
        }, R.id.tvTryAgain);
        passLevelDialog.n((dialog, view) -> {
            dialog.i();
            finish();
        }, R.id.ivDismiss);
        passLevelDialog.s();
    }

    /**
     * 播放图标缩放动画
     */
    public final void playScaleAnimation() {
        final AnimatorSet scaleSet = new AnimatorSet();
        // Grows ivTopicNumber to 125% and back on both axes together over 500 ms.
        final ObjectAnimator oaX = ObjectAnimator.ofFloat(ivTopicNumber, "scaleX", 1f, 1.25f, 1f);
        final ObjectAnimator oaY = ObjectAnimator.ofFloat(ivTopicNumber, "scaleY", 1f, 1.25f, 1f);
        scaleSet.setDuration(500);
        scaleSet.play(oaX).with(oaY);
        scaleSet.start();
    }

    /**
     * 标记通过关卡
     */
    public final void markLevelPassed() {
        // Realm only allows writes to a managed object such as levelRecord inside a transaction.
        realm.executeTransaction(realm -> levelRecord.setHasPass(true));
    }

    @OnClick(R.id.ivPageBack)
    public void onClick() {
        finish();
    }

    @Override
    public void onItemClick(int value, int position) {
        // After the last correct answer questionIndex equals the question count, so taps during
        // the 1000 ms delay or while a dialog is up are ignored here.
        if (questionIndex >= levelRecord.getQuestions().size()) {
            return;
        }
        // Wrong answer: the item is set to state 2 with the error deer, sound and a 100 ms
        // vibration. After 500 ms it returns to state 0.
        if (value != Objects.requireNonNull(levelRecord.getQuestions().get(questionIndex)).getCode()) {
            ivBgDeer.setImageResource(R.mipmap.ic_bg_deer_latter_error);
            playSound("error.mp3");
            VibrateUtils.vibrate(100);
            numberAdapter.setState(position, 2);
            new Handler().postDelayed(() -> {
                // The delayed task can run after the user has left, so the views are left alone
                // once the activity is finishing.
                if (isFinishing()) {
                    return;
                }
                numberAdapter.setState(position, 0);
                ivBgDeer.setImageResource(R.mipmap.ic_bg_deer_latter);
            }, 500);
            return;
        }
        ivBgDeer.setImageResource(R.mipmap.ic_bg_deer_latter_green);
        // On a correct answer the topic image switches to the question's own imageUrl before the
        // next topic loads.
        Glide.with(this)
                .load(Objects.requireNonNull(levelRecord.getQuestions().get(questionIndex)).getImageUrl())
                .into(ivTopicNumber);
        playSound("correct.mp3");
        playScaleAnimation();
        numberAdapter.setState(position, 1);
        // The index is incremented before the indicator is updated. With 5 questions, the first
        // correct tap shows 1/5 and the fifth shows 5/5, which takes the finish branch below.
        ++questionIndex;
        tvIndicator.setText(String.format("%s/%s", questionIndex, levelRecord.getQuestions().size()));
        if (questionIndex >= levelRecord.getQuestions().size()) {
            // The Realm write and the LevelStateEvent happen only on the first pass. Replaying a
            // passed level posts nothing.
            if (!levelRecord.isHasPass()) {
                markLevelPassed();
                EventBus.getDefault().post(new LevelStateEvent(currentLevel, true, true, levelRecord.isLocked()));
            }
            new Handler().postDelayed(() -> {
                if (isFinishing()) {
                    return;
                }
                numberAdapter.setDimmed(position, true);
                ivBgDeer.setImageResource(R.mipmap.ic_bg_deer_latter);
                // Searches all levels for one not yet passed. The result is a local that only
                // chooses the dialog and leaves the field levelRecord as it is.
                final RealmQuery<BasicLevel> query = realm.where(BasicLevel.class);
                query.equalTo("hasPass", false);
                final BasicLevel levelRecord = query.findFirst();
                if (levelRecord == null) {
                    showPassAllDialog();
                } else {
                    showPassLevelDialog();
                }
            }, 1000);
        } else {
            // questionIndex already points to the next question. After 1000 ms that question's
            // image, speech and options replace the current ones, and the tapped position goes
            // back to state 0.
            new Handler().postDelayed(() -> {
                if (isFinishing()) {
                    return;
                }
                numberAdapter.setDimmed(position, true);
                ivBgDeer.setImageResource(R.mipmap.ic_bg_deer_latter);
                Glide.with(this)
                        .load(getTopicImageUrl())
                        .into(ivTopicNumber);
                ttsPlayer.prepare("https://ss0.baidu.com/6KAZsjip0QIZ8tyhnq/text2audio?tex=" + getTopicSpeechText() + "&cuid=dict&lan=ZH&ctp=1&pdt=30&vol=100&spd=4");
                numberAdapter.setState(position, 0);
                numberAdapter.setCorrectImage(Objects.requireNonNull(levelRecord.getQuestions().get(questionIndex)).getImageUrl());
                numberAdapter.setItems(Objects.requireNonNull(levelRecord.getQuestions().get(questionIndex)).getOptions());
            }, 1000);
        }
    }

    /**
     * 获取题号，根据关卡获取题图
     *
     * @return String                       取题图地址
     */
    public final String getTopicImageUrl() {
        // questionIndex must be within the level's questions; with no CardSortItem for the code, "" is
        // returned.
        final RealmQuery<CardSortItem> query = configRealm.where(CardSortItem.class);
        query.equalTo("code", Objects.requireNonNull(levelRecord.getQuestions().get(questionIndex)).getCode());
        final CardSortItem wordFirst = query.findFirst();
        if (wordFirst == null) {
            return "";
        }
        return wordFirst.getImageUrl();
    }

    /**
     * 获取朗读语音文字
     *
     * @return String                       获取朗读文字
     */
    public final String getTopicSpeechText() {
        // Same lookup as getTopicImageUrl, returning the spoken text; "" when no CardSortItem matches.
        final RealmQuery<CardSortItem> query = configRealm.where(CardSortItem.class);
        query.equalTo("code", Objects.requireNonNull(levelRecord.getQuestions().get(questionIndex)).getCode());
        final CardSortItem wordFirst = query.findFirst();
        if (wordFirst == null) {
            return "";
        }
        return wordFirst.getText();
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // A retry always restarts the level from its first question.
        loadQuestion();
    }

    @Override
    public void unlockLevel() {
        // Posts a LevelStateEvent for currentLevel, then clears the stored lock inside a Realm
        // transaction.
        EventBus.getDefault().post(new LevelStateEvent(currentLevel, true, levelRecord.isHasPass(), false));
        realm.executeTransaction(realm -> levelRecord.setLocked(false));
    }

    @Override
    public void openLevel() {
        // Opening a level after it is unlocked starts it from question 0.
        loadQuestion();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for ProVipActivity.REQUEST_CODE is handled. The stored unlock dialog is
        // dealt with first, LevelPresenter is told of the VIP success, and after 300 ms
        // GameUtils.showPaySuccess receives loadQuestion to run.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ProVipActivity.REQUEST_CODE:
                    if (lockDialog != null && lockDialog.l()) {
                        lockDialog.i();
                    }
                    if (levelPresenter != null) {
                        levelPresenter.onVipSuccess();
                    }
                    new Handler().postDelayed(() ->
                            GameUtils.showPaySuccess(this, this::loadQuestion), 300);
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ttsPlayer != null) {
            ttsPlayer.release();
        }
        if (realm != null) {
            // Closes both instances opened in initView.
            realm.close();
            configRealm.close();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Each ttsPlayer.prepare call therefore speaks its text as soon as preparation completes.
        ttsPlayer.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // mediaPlayer comes from BaseActivity. It is resumed here and paused in onStop, so it
        // keeps its place while the screen is hidden.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        // LevelPresenter is stopped on every onStop, including when the screen is only hidden.
        levelPresenter.stop();
    }

}
