package com.zensarel.game.pandarun.shop3;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.factory.EntityFactory;
import com.zensarel.game.fw.factory.FontCache;
import com.zensarel.game.fw.factory.TextureRegionCache;
import com.zensarel.game.pandarun.data.powerup.PowerUpData;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A power-up row with a five-step level bar and a "Max" label that replaces purchasing.
 */
public class UpgradeItem extends BaseFrame {
    private PowerUpData upgradeData;
    protected UpgradeBar upgradeBar;
    private Text maxText;

    private UpgradeItem(ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pTextureRegion, pVertexBufferObjectManager);

        setBuyListener(new UpgradeItemListener(this));

        maxText = EntityFactory.createTextAttached("Max", FontCache.getBitmapFont("font40.fnt"), this, 0x980300);
        EntityFactory.centerIn(maxText, 0, getHeight());
        maxText.setX(this.getWidth() - maxText.getWidth() - 7);
    }

    /**
     * Five slots, each filled sprite drawn beneath its empty sprite at the same x, with a 4 px gap
     * between slots.
     */
    class UpgradeBar extends Entity {
        private Sprite[] emptySprites;
        private Sprite[] filledSprites;

        public UpgradeBar() {
            emptySprites = new Sprite[5];
            filledSprites = new Sprite[emptySprites.length];
            for (int i = 0; i < emptySprites.length; i++) {
                emptySprites[i] = EntityFactory.createSprite("upgrade_empty");
                filledSprites[i] = EntityFactory.createSprite("upgrade");
                attachChild(filledSprites[i]);
                attachChild(emptySprites[i]);
                emptySprites[i].setX(i * (emptySprites[i].getWidth() + 4));
                filledSprites[i].setX(emptySprites[i].getX());
            }
        }

        /**
         * Counts below 0 show no filled slots, and counts above 5 fill all five.
         */
        public void setFilledCount(int filledCount) {
            for (int i = 0; i < filledSprites.length; i++) {
                if (i < filledCount) {
                    filledSprites[i].setVisible(true);
                } else {
                    filledSprites[i].setVisible(false);
                }
            }
        }
    }

    public void bindData(PowerUpData upgradeData) {
        this.upgradeData = upgradeData;
        title.setText(upgradeData.getId());
        // upgradeBar must already exist, which bindContent takes care of.
        upgradeBar.setFilledCount(upgradeData.getLevel());
        subtitle.setText(upgradeData.getName());
        setSelectorIndex(upgradeData.getState());
        refreshState();
        bindItem(upgradeData);
    }

    final PowerUpData getData() {
        return upgradeData;
    }

    @Override
    public void bindContent() {
        upgradeBar = new UpgradeBar();
        attachChild(upgradeBar);
        upgradeBar.setPosition(title.getX(), iconFrame.getY() + iconFrame.getHeight() - 15);
    }

    @Override
    public void select() {
        // Reselecting an already selected row is a no-op.
        if (!selected) {
            super.select();
            refreshState();
        }
    }

    public static UpgradeItem create() {
        return new UpgradeItem(TextureRegionCache.findRegion("frame_small.png"), RGame.vbo);
    }

    /**
     * When maxed, the buy area is hidden; the other branch never shows it again.
     */
    private void refreshState() {
        if (getData().isMaxed()) {
            background.setVisible(false);
            getBuyButton().setEnabled(false);
            setSelectorEnabled(false);
            maxText.setVisible(true);
        } else {
            getBuyButton().setEnabled(true);
            setSelectorEnabled(true);
            maxText.setVisible(false);
        }
    }

}
