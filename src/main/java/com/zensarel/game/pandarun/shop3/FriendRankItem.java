package com.zensarel.game.pandarun.shop3;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.animation.TextureRegionSprite;
import com.zensarel.game.fw.factory.AppUtil;
import com.zensarel.game.fw.factory.EntityFactory;
import com.zensarel.game.fw.factory.FontCache;
import com.zensarel.game.fw.factory.TextureRegionCache;
import com.zensarel.game.pandarun.leaderboard.ScoreRecord;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.HorizontalAlign;

/**
 * A 270x28 leaderboard row; one instance is rebound to different records through bindRow, so every
 * bind resets all positions and texts.
 */
public class FriendRankItem extends Rectangle {
    private Text rankText;
    private Text nameText;
    private Text scoreText;
    private TextureRegionSprite avatarSprite;
    private String avatarKey = "";

    private FriendRankItem() {
        super(0, 0, 270, 28, RGame.vbo);

        IFont iFont = FontCache.getBitmapFont("font40.fnt");
        // Rank text holds at most 4 characters, so a rank plus the trailing dot fits up to "999.".
        rankText = EntityFactory.createTextAttached("", 4, iFont, this, 0);

        avatarSprite = new TextureRegionSprite(0, 0, 25, 25, TextureRegionCache.findRegion("i_small_avatar.png"), RGame.vbo);
        attachChild(avatarSprite);
        Sprite frameSprite = new Sprite(0, 0, TextureRegionCache.findRegion("i_small_frame.png"), RGame.vbo);
        attachChild(frameSprite);
        frameSprite.setX(25);
        frameSprite.setY(this.getHeight() * 0.5f - frameSprite.getHeight() * 0.5f);

        nameText = EntityFactory.createTextAttached("", 20, iFont, this, 0);
        scoreText = EntityFactory.createTextWithOptions("", 10, iFont, this, 0, new TextOptions(HorizontalAlign.RIGHT));
        // All row children share one vertical centre, one pixel above the row's midpoint.
        EntityFactory.centerVertically(this.getHeight() * 0.5f - 1, rankText, nameText, scoreText, avatarSprite);

        AppUtil.applyColor(this, 0xE2C59F);

        avatarKey = "";
    }

    public void bindRow(ScoreRecord scoreRecord, int index) {
        // Even rows are fully transparent and odd rows half transparent, giving alternating
        // stripes.
        if (index % 2 == 0) {
            this.setAlpha(0f);
        } else {
            this.setAlpha(0.5f);
        }

        rankText.setText(scoreRecord.getTime() + ".");
        rankText.setX(5);

        // The name is cut so that name plus the " (me)" suffix never exceeds the 20-character text
        // capacity; for example, with the suffix, 20 - 5 leaves at most 15 name characters.
        String fittedName;
        int maxCharacters = nameText.getCharactersMaximum();
        int countMe = 0;

        if (scoreRecord.isFlag()) {
            countMe += " (me)".length();
        }
        if (scoreRecord.getName().length() > (maxCharacters - countMe)) {
            fittedName = scoreRecord.getName().substring(0, maxCharacters - countMe);
        } else {
            fittedName = scoreRecord.getName();
        }

        if (countMe > 0) {
            nameText.setText(fittedName + " (me)");
        } else {
            nameText.setText(fittedName);
        }

        // The label is kept so refreshAvatar can look the region up again later, for example once
        // an avatar becomes available in the cache.
        avatarKey = scoreRecord.getLabel();

        ITextureRegion textureRegion = TextureRegionCache.findRegion(avatarKey);
        // Falls back to the default small avatar when no region is registered under the label.
        if (textureRegion == null) {
            textureRegion = TextureRegionCache.findRegion("i_small_avatar.png");
        }

        avatarSprite.updateRegion(textureRegion);
        // The size is forced to 24x24 after the swap, so avatars of any source size fit the frame.
        avatarSprite.setSize(24, 24);
        avatarSprite.setX(25);
        avatarSprite.setY(this.getHeight() * 0.5f - avatarSprite.getHeight() * 0.5f);

        nameText.setX(avatarSprite.getX() + avatarSprite.getWidth() + 5);
        scoreText.setText(String.valueOf(scoreRecord.getScore()));
        // The score is right-aligned 5 px from the row edge; its width is read only after setText
        // so the new value is measured.
        scoreText.setX(this.getWidth() - scoreText.getWidth() - 5);
    }

    /**
     * Repeats the avatar step of bindRow using the stored key, without touching the texts.
     */
    public void refreshAvatar() {
        ITextureRegion textureRegion = TextureRegionCache.findRegion(avatarKey);
        if (textureRegion == null) {
            textureRegion = TextureRegionCache.findRegion("i_small_avatar.png");
        }

        avatarSprite.updateRegion(textureRegion);
        avatarSprite.setSize(24, 24);
        avatarSprite.setX(25);
        avatarSprite.setY(this.getHeight() * 0.5f - avatarSprite.getHeight() * 0.5f);
    }

    /**
     * The constructor is private, so rows are built only through this factory.
     */
    public static FriendRankItem create() {
        return new FriendRankItem();
    }

}
