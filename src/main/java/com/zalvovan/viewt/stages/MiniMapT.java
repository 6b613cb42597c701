/*
 * Draws a small square map of units and rewards, and lets a touch on it move the camera. The
 * square is length units wide, set MARGIN_LEFT from the left and MARGIN_TOP below the stage top.
 * World z is plotted along the stage x axis and world x along the stage y axis, one world unit per
 * stage unit.
 */
package com.zalvovan.viewt.stages;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.reward.RewardT;

public class MiniMapT {
	/**
	 * Side of the square in stage units. Positions are drawn unscaled, so only world coordinates
	 * from 0 to 52 land inside it.
	 */
	private float length = 52f;
	public static final float MARGIN_LEFT = 40f;
	public static final float MARGIN_TOP = 20f;
	public float x = MARGIN_LEFT;
	public float y;
	private float h;
	private Vector2 v2 = new Vector2();
	private Stage stage;
	private Camera camera;
	
	public MiniMapT(Stage stage, Camera camera) {
		this.stage = stage;
		this.camera = camera;
		h = stage.getHeight();
		// Stage y grows upward, so the bottom edge sits length + MARGIN_TOP below the top. Height
		// is read only here, so a later resize does not move the square.
		y = h - length - MARGIN_TOP;
	}
	
	public boolean touchDown(int screenX, int screenY) {
		if (camera == null) {
			return false;
		}
		return touchDownTeam1(screenX, screenY);
	}
	
	private boolean touchDownTeam1(int screenX, int screenY) {
		// Screen y runs downward, and screenToStageCoordinates converts v2 in place so the bounds
		// test uses the same space as render.
		v2.set(screenX, screenY);
		stage.screenToStageCoordinates(v2);
		float tx = v2.x;
		float ty = v2.y;
		if (tx > x && tx < x+length && ty > y && ty < y+length) {
			// the minimap's vertical axis maps to the world x axis, its horizontal axis to the world z axis
			final float worldX = length-(stage.getHeight()-ty) + MARGIN_TOP;
			final float worldZ = tx - MARGIN_LEFT;
			// Inverts render's mapping. With stage height 480, a touch at ty 430 gives worldX 52 -
			// 50 + 20 = 22. The camera is then set 48 back on x and 30 on z from that point,
			// keeping its height and with up reset to +Y.
			camera.up.set(Vector3.Y);
			camera.position.set(worldX - 48f, camera.position.y, worldZ - 30f);
			camera.update();
			return true;
		}
		return false;
	}
	
	public void render(ShapeRenderer sr, Array<GameBlockT> gbs, Array<RewardT> rewards) {
		sr.setColor(Color.YELLOW);
		// Rewards are drawn first so units paint over them. sr must already be begun by the
		// caller, as ShapeRenderer requires.
		for (int i=rewards.size-1; i>=0; i--) {
			final RewardT reward = rewards.get(i);
			if (reward.alive) {
				sr.rect(x+reward.position.z, y+reward.position.x, 3, 3);
			}
		}
		for (int i=gbs.size-1; i>=0; i--) {
			final GameBlockT block = gbs.get(i);
			if (block.alive) {
				// neutral blocks are drawn larger than units
				float size = 3;
				if (block.isMy) {
					sr.setColor(Color.WHITE);
				} else if (block.camp == 1) {
					sr.setColor(Color.GREEN);
				} else if (block.camp == 2) {
					sr.setColor(Color.RED);
				} else {
					// Neutral blocks with mid 1 are gray and those with mid 2 or more are light
					// gray; mid 0 or below is skipped and not drawn.
					size = 4;
					if (block.mid == 1) {
						sr.setColor(Color.GRAY);
					} else if (block.mid < 2) {
						continue;
					} else {
						sr.setColor(Color.LIGHT_GRAY);
					}
				}
				sr.rect(x+block.position.z, y+block.position.x, size, size);
			}
		}
	}
}
