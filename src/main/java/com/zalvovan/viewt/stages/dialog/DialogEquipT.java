/*
 * Shows a portrait and five value/cap labels for the hero held in the static myHero field. init()
 * lays out the labels with placeholder text. refresh(), called from show(), overwrites that text
 * from myHero. Callers assign myHero before the dialog is shown; if it is null, the placeholders
 * stay.
 */
package com.zalvovan.viewt.stages.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zalvovan.R;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.stages.UnitTypeHelper;

import var3d.net.center.VDialog;
import var3d.net.center.VGame;
import var3d.net.center.VLabel;

public class DialogEquipT extends VDialog {
	
	/**
	 * Static and shared by all instances. refresh() reads it, so it must be set before show() for
	 * the labels to reflect that hero.
	 */
	public static GameBlockT myHero ;
	private Image img ;
	/**
	 * These labels are kept so refresh() can rewrite their text; the stat names beside them are
	 * not stored.
	 */
	private VLabel lb_hp, lb_atk, lb_power, lb_hitmax, lb_cd;

	public DialogEquipT(VGame game) {
		super(game);
	}

	@Override
	public void init() {

		// 居中
		setAlignment(Align.center);
		// 大小
		setBackground(R.ui.dialogbg, 640, 400, 0);
		// 标题
		game.getLabel(R.strings.info).touchOff().setPosition(getWidth() / 2, getHeight() - 10, Align.top).show();
		// 关闭按钮
		Button btn_close = (Button) game.getButton(R.ui.close).setSize(40, 40).addClicAction().setPosition(this.getWidth() - 2, this.getHeight() - 2, Align.topRight).show();
		btn_close.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.removeDialog();
			}
		});
		
		
		// 角色图片
		img = (Image) game.getImage(R.packs.girl).setSize(50, 50).touchOff().setPosition(getLeft() + 50, getHeight() / 2 + 40, Align.left).show();
		
		// 血值
		game.getLabel(R.strings.hp).touchOff().setPosition(getLeft() + 50, getHeight() / 2, Align.left).show();
		// Placeholder only; refresh() replaces it when myHero is set.
		lb_hp = (VLabel) game.getLabel("200/200").touchOff().setPosition(getLeft() + 150, getHeight() / 2, Align.left).show();
		
		
		// 攻击力
		game.getLabel(R.strings.attack).touchOff().setPosition(getLeft() + 50, getHeight() / 2 - 20, Align.left).show();
		lb_atk = (VLabel) game.getLabel("0/15").touchOff().setPosition(getLeft() + 150, getHeight() / 2 - 20, Align.left).show();
		
		
		// 战斗力
		game.getLabel(R.strings.power).touchOff().setPosition(getLeft() + 50, getHeight() / 2 - 40, Align.left).show();
		lb_power = (VLabel) game.getLabel("1/4").touchOff().setPosition(getLeft() + 150, getHeight() / 2 - 40, Align.left).show();
		
		
		// 溅射
		game.getLabel(R.strings.splash).touchOff().setPosition(getLeft() + 50, getHeight() / 2 - 60, Align.left).show();
		lb_hitmax = (VLabel) game.getLabel("1/8").touchOff().setPosition(getLeft() + 150, getHeight() / 2 - 60, Align.left).show();
		
		
		// 攻击速度
		game.getLabel(R.strings.attackspeed).touchOff().setPosition(getLeft() + 50, getHeight() / 2 - 80, Align.left).show();
		lb_cd = (VLabel) game.getLabel("0/2").touchOff().setPosition(getLeft() + 150, getHeight() / 2 - 80, Align.left).show();
	}
	
	/**
	 * Rebuilds the portrait and every label from myHero each time. Nothing updates while the
	 * dialog stays open unless this is called again.
	 */
	public void refresh(){
		if (myHero == null) return;
		// The portrait path comes from the hero's mid through UnitTypeHelper.
		String path = UnitTypeHelper.getHeroPath(myHero.mid);
		img.setDrawable(game.getDrawable(path));
		lb_hp.setText(myHero.hp + "/" + myHero.maxhp);
		// The caps after the slash are fixed in code, not read from the hero: atk 7 shows "7/15"
		// and cd 1 shows "1/2". Only hp uses the hero's own maxhp.
		lb_atk.setText(myHero.atk + "/15");
		lb_power.setText(myHero.power + "/4");
		lb_hitmax.setText(myHero.hitmax + "/8");
		lb_cd.setText(myHero.cd + "/2");
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void show() {
		refresh();
	}

	@Override
	public void start() {
	}

	@Override
	public void reStart() {
	}

}
