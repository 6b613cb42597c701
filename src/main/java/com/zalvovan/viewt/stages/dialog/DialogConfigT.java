/*
 * Builds a 400 by 300 settings dialog with a close button, sound and music checkboxes, a 30/60
 * frame-rate selector and an exit-game button. Each control writes its change straight back
 * through game or game.save from its own listener, so there is no separate apply step. The static
 * fromGame flag is read in show() to decide whether the exit button appears, so callers set it
 * before the dialog is shown.
 */
package com.zalvovan.viewt.stages.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zalvovan.R;
import com.zalvovan.viewt.config.Config;
import com.zalvovan.viewt.stages.StageGameT;

import var3d.net.center.VDialog;
import var3d.net.center.VGame;
import var3d.net.center.VSelectBox;

/**
 * 设置窗口
 */
public class DialogConfigT extends VDialog {
	
	/**
	 * Kept as a field because show() toggles its visibility, which relies on init() having
	 * assigned it first.
	 */
	private Button btn_exit ;
	/**
	 * Static, so one value is shared by every instance and persists between openings; only show()
	 * reads it.
	 */
	public static boolean fromGame ;	//是否从游戏中打开来

	public DialogConfigT(VGame game){
		super(game);
	}

	@Override
	public void init() {

		// 居中
		this.setAlignment(Align.center);
		// 透明度
		this.setEndAlpha(0.5f);
		// 大小
		this.setBackground(400, 300, Color.GRAY);
		// 标题
		game.getLabel(R.strings.setting).touchOff().setFontScale(1.3f).setPosition(this.getWidth() / 2, this.getHeight() - 30, Align.top).show();
		// 关闭按钮
		Button btn_close = (Button) game.getButton(R.ui.close).setSize(40, 40).addClicAction().setPosition(this.getWidth() - 2, this.getHeight() - 2, Align.topRight).show();
		btn_close.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.removeDialog();
			}
		});
		// 复选
		CheckBox.CheckBoxStyle style = new CheckBox.CheckBoxStyle();
		// One style object is shared by both checkboxes, so a change to it affects both.
		style.checkboxOn = game.getDrawable("image/checkbox_on.png");
		style.checkboxOff = game.getDrawable("image/checkbox_off.png");
		style.font = game.getFont();
		// 音效
		game.getFont().appendText(R.strings.sound);
		final CheckBox soundCheckBox = new CheckBox(R.strings.sound, style);
		soundCheckBox.setPosition(this.getLeft() + 50, this.getHeight() - 100, Align.topLeft);
		this.addActor(soundCheckBox);
		// Checked before the listener is attached, so syncing the box to the stored value does not
		// call setIsSound back.
		soundCheckBox.setChecked(game.isSound());
		soundCheckBox.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				game.setIsSound(soundCheckBox.isChecked());
			}
		});
		// 音乐
		game.getFont().appendText(R.strings.music);
		final CheckBox musicCheckBox = new CheckBox(R.strings.music, style);
		musicCheckBox.setPosition(this.getLeft() + 50, this.getHeight() - 150, Align.topLeft);
		this.addActor(musicCheckBox);
		// Set before the listener exists, so the initial sync neither restarts nor stops music.
		musicCheckBox.setChecked(game.isMusic());
		musicCheckBox.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				game.setIsMusic(musicCheckBox.isChecked());
				// Turning the box on starts audio/bg.mp3 right away; turning it off stops the
				// music.
				if (musicCheckBox.isChecked()) {
					game.playMusic("audio/bg.mp3");
				} else {
					game.stopMusic();
				}
			}
		});
		
		// 刷新频率
		game.getLabel("fpslimit").setPosition(this.getLeft() + 50, this.getHeight() - 200, Align.left).show();
		// Falls back to 30 when nothing is stored under "fpslimit", which matches the first item.
		int fpsLimit = game.save.getInteger("fpslimit", 30);
		final VSelectBox fpslimitSelectBox = (VSelectBox) game.getSelectBox(R.ui.button_grey).getActor();
		fpslimitSelectBox.setItems(new Integer[]{30, 60});
		fpslimitSelectBox.setSelected(fpsLimit);
		fpslimitSelectBox.setAlignment(Align.top);
		fpslimitSelectBox.setPosition(getLeft() + 250, getHeight() - 160, Align.top);
		fpslimitSelectBox.setWidth(100);
		fpslimitSelectBox.setHeight(20);
		this.addActor(fpslimitSelectBox);
		fpslimitSelectBox.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
				int fps = (Integer) fpslimitSelectBox.getSelected();
				// Config.isFpsLimit is true only for 30: choosing 60 stores 60 and sets it false.
				// The flush writes the preference immediately.
				Config.isFpsLimit = fps == 30;
				game.save.putInteger("fpslimit", fps);
				game.save.flush();
			}
		});
		
		// 退出游戏
		btn_exit = (Button) game.getTextButton(R.strings.exitGame, R.ui.button).setSize(120, 40).addClicAction().setPosition(this.getWidth() / 2 - 50, 0, Align.bottom).show();
		btn_exit.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				// Exit acts only when a StageGameT stage is found: single player uses
				// forceExitGame, otherwise exitGame. The dialog is removed either way, even
				// without a game stage.
				StageGameT stage = game.getStage(StageGameT.class);
				if (stage != null) {
					if (StageGameT.singlePlayer) {
						stage.forceExitGame();
					} else {
						stage.exitGame();
					}
				}
				
				game.removeDialog();
			}
		});
	}

	@Override
	public void show() {
		// The exit button shows only if fromGame is true at the moment the dialog is shown.
		if (fromGame) btn_exit.setVisible(true);
		else btn_exit.setVisible(false);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void start() {
	}

	@Override
	public void reStart() {
	}

}
