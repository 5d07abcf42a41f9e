package com.zensarel.game.pandarun;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import java.io.InputStream;
import java.time.Duration;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.zensarel.game.fw.factory.TextureRegionCache;

/**
 * The README's start command, the host's part only: starts PandaRun under Robolectric (which
 * stands in for the device) with the stand-in servers, lets splash and loading finish, and prints
 * what the screen holds. The property "play" lists steps, comma-separated, each printed after:
 * a button's art name to tap (b_h_play), "tap" (the middle of the screen), "back", or a number of
 * seconds to play. Run with: mvn -q test -Dtest=PlayGame -Dplay=b_h_play,3,tap,2
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGame {
	/**
	 * Keyed by identity: a region from the cache maps back to the art name used when printing.
	 */
	private final Map<ITextureRegion, String> arts = new IdentityHashMap<>();

	@Test
	public void play() throws Exception {
		PandaRun game = GameTestSupport.start();
		for (String file : game.getAssets().list("gfx/pack")) {
			if (file.endsWith(".xml")) {
				try (InputStream in = game.getAssets().open("gfx/pack/" + file)) {
					// The \A delimiter reads the whole file as one token; each src="….png" yields
					// its name without the extension.
					Matcher m = Pattern.compile("src=\"([^\"]+)\\.png\"").matcher(new Scanner(in).useDelimiter("\\A").next());
					while (m.find()) {
						// Regions are resolved as art() resolves them, so printed names work as
						// tap steps.
						arts.put(TextureRegionCache.findRegion(m.group(1) + ".png"), m.group(1));
					}
				}
			}
		}
		print(game, "start");
		// With no property set, only the start screen is printed.
		for (String step : System.getProperty("play", "").split(",")) {
			step = step.trim();
			if (step.isEmpty()) {
				continue;
			} else if (step.matches("[0-9.]+")) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (Float.parseFloat(step) * 1000)));
			} else if (step.equals("back")) {
				game.onBackPressed();
			} else if (step.equals("tap")) {
				// The centre of the 800 x 480 camera.
				GameTestSupport.touch(game, MotionEvent.ACTION_DOWN, 400, 240);
				GameTestSupport.touch(game, MotionEvent.ACTION_UP, 400, 240);
			} else {
				Sprite button = GameTestSupport.find(GameTestSupport.top(game), GameTestSupport.art(step));
				if (button == null) {
					System.out.println("no button " + step + " on the screen");
					// A missing button skips both the step's wait and its print.
					continue;
				}
				GameTestSupport.tap(game, button);
			}
			// One second after each step, so the print shows its effect.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
			print(game, step);
		}
	}

	private void print(PandaRun game, String after) {
		Scene top = GameTestSupport.top(game);
		System.out.println("== after " + after + ": scene " + game.getEngine().getScene().getClass().getSimpleName()
				+ (top != game.getEngine().getScene() ? ", showing " + top.getClass().getSimpleName() : "")
				+ (game.isFinishing() ? " (activity finished)" : ""));
		print(top, "  ");
	}

	private void print(Entity entity, String indent) {
		if (!entity.isVisible()) {
			return;
		}
		float[] at = entity.convertLocalToSceneCoordinates(0, 0);
		String where = String.format(" at (%.0f, %.0f)", at[0], at[1]);
		if (entity instanceof Text) {
			System.out.println(indent + "text \"" + ((Text) entity).getText().toString().replace("\n", "\\n") + "\"" + where);
		} else if (entity instanceof Sprite && arts.containsKey(((Sprite) entity).getTextureRegion())
				&& entity.getClass().getSimpleName().contains("Button")) {
			System.out.println(indent + "button " + arts.get(((Sprite) entity).getTextureRegion()) + where);
		}
		for (int i = 0; i < entity.getChildCount(); i++) {
			print((Entity) entity.getChildByIndex(i), indent);
		}
	}
}
