package com.zensarel.game.pandarun.shop3;

import com.badlogic.gdx.math.MathUtils;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.factory.AppUtil;
import com.zensarel.game.fw.factory.EntityFactory;
import com.zensarel.game.fw.factory.FontCache;
import com.zensarel.game.fw.factory.TextureRegionCache;
import com.zensarel.game.fw.widget.TouchScaleButton;
import com.zensarel.game.pandarun.shop.FreeCoinData;
import com.zensarel.game.pandarun.leaderboard.GamePrefs;
import com.zensarel.game.pandarun.leaderboard.Lifecycle;
import com.zensarel.game.pandarun.leaderboard.ServerClock;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.call.Callback;

/**
 * A free-coin row driven by a rewarded video, switching between a loading state and a normal
 * state.
 */
public class VideoAdItem extends ItemFrame {
    protected Text titleText;
    TouchScaleButton retryButton;
    Sprite loadingSprite;
    Lifecycle reloadTask;

    /**
     * Both factories return a new instance; nothing here checks readiness.
     */
    public static ItemFrame newInstance() {
        return notifyIfReady();
    }

    private VideoAdItem(ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pTextureRegion, pVertexBufferObjectManager);
        titleText = EntityFactory.createTextAttached("", 50, FontCache.getBitmapFont("font40.fnt"), this, 0);
        EntityFactory.centerVertically(getHeight() * 0.5f, titleText);
        titleText.setPosition(title.getX(), getHeight() * 0.5f - titleText.getHeight() * 0.5f);

        getBuyButton().setTapListener(new VideoAdTapListener(this));

        retryButton = EntityFactory.createButtonAttached("b_retry", background, null, new ToggleListener(this));
        // This y value is overwritten by the setPosition call that follows.
        retryButton.setY(40);
        retryButton.setPosition((background.getWidth() - retryButton.getWidth()) * 0.5f, (background.getHeight() - retryButton.getHeight()) * 0.5f);

        loadingSprite = EntityFactory.createSpriteAttached("loading", this);
        loadingSprite.setRotationCenter(loadingSprite.getWidth() * 0.5f, loadingSprite.getHeight() * 0.5f);
        // The spinner turns once every 0.5 s, looping for as long as it exists.
        loadingSprite.registerEntityModifier(new LoopEntityModifier(new RotationModifier(0.5f, 0, 360)));
        loadingSprite.setVisible(false);
        EntityFactory.centerOn(loadingSprite, this);
        loadingSprite.setX(getWidth() - loadingSprite.getWidth() - 18);

        // The reload task is kept as a field so callers can reach it.
        reloadTask = new VideoAdListener(this);
    }

    @Override
    public void bind(FreeCoinData data, Callback<Void> pCallback) {
        title.setText(data.getId());
        bindItem(data);
        EntityFactory.centerIn(background, 0, getHeight());
        background.setX(getWidth() - background.getWidth() - 18);
        subtitle.setText(data.getName());
        // The price button starts disabled until a video becomes available.
        setBuyIcon(data.getTag());
        getBuyButton().setEnabled(false);
        titleText.setVisible(false);
        selector.setShown(false);
    }

    @Override
    public void attachScene(Scene scene) {
        super.attachScene(scene);
        // The retry button sits inside background, so it needs its own touch registration alongside
        // the parent's.
        scene.registerTouchArea(retryButton);
    }

    public static VideoAdItem notifyIfReady() {
        return new VideoAdItem(TextureRegionCache.findRegion("frame_small.png"), RGame.vbo);
    }

    /**
     * Hides and disables every interactive part so taps are ignored while loading.
     */
    final void showLoading() {
        getBuyButton().setVisible(false);
        getBuyButton().setEnabled(false);
        retryButton.setVisible(false);
        retryButton.setEnabled(false);
        background.setVisible(false);
        loadingSprite.setVisible(true);
        getBuyButton().setEnabled(false);
        subtitle.setVisible(false);
        title.setVisible(false);
        titleText.setVisible(true);
        titleText.setText("Getting Video");
        titleText.setX(subtitle.getX());
    }

    /**
     * The retry button stays hidden in this state as well.
     */
    private void hideLoading() {
        background.setVisible(true);
        getBuyButton().setVisible(true);
        getBuyButton().setEnabled(true);
        loadingSprite.setVisible(false);
        retryButton.setVisible(false);
        retryButton.setEnabled(false);
        subtitle.setVisible(true);
        title.setVisible(true);
        titleText.setVisible(false);
    }

    public void loadVideoAd() {
        showLoading();

        // check for day change
        ServerClock serverTime = ServerClock.getInstance();
        if (serverTime != null && !serverTime.isNeedsFetch()) { // time is ok please process
            GamePrefs prefs = GamePrefs.getInstance();
            if (prefs != null) {
                // The last stored server time is the value compared with the current day.
                long lastSaveTime = prefs.getLastServerTime();
                long currentServerTime = serverTime.getCurrentServerTime();
                // The video count is reset only when the server clock does not need a fetch and
                // the day differs.
                if (AppUtil.isDifferentDay(lastSaveTime, currentServerTime)) {
                    prefs.resetVideoCount();
                }
            }
        }

        // The fetch fires after a random delay between 1 and 3 s.
        this.registerEntityModifier(new DelayModifier(MathUtils.random(1.0f, 3.0f), new VideoFetchListener(this)));
    }

}
