/*
 * A 500 by 200 gray tips dialog that shows the guide tips string in its centre and closes from a
 * button in its top-right corner. All of its content is built once in init, and the other
 * lifecycle methods, show included, do nothing.
 */
package com.zalvovan.viewt.stages.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zalvovan.R;

import var3d.net.center.VDialog;
import var3d.net.center.VGame;

/**
 * 提示窗口
 */
public class DialogTipsT extends VDialog {

	public DialogTipsT(VGame game) {
		super(game);
	}

	@Override
	public void init() {
		// 居中
		setAlignment(Align.center);
		// 大小
		setBackground(500, 200, Color.GRAY);
		game.getLabel(R.strings.guideTips).touchOff().setPosition(getWidth() / 2, getHeight() / 2, Align.center).show();
		// 关闭按钮
		Button btn_close = (Button) game.getButton(R.ui.close).setSize(40, 40).addClicAction().setPosition(this.getWidth() - 2, this.getHeight() - 2, Align.topRight).show();
		// The click only removes the dialog through the game; nothing else is changed.
		btn_close.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.removeDialog();
			}
		});
	}

	/**
	 * Nothing is refreshed here because the text is fixed in init.
	 */
	@Override
	public void show() {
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
