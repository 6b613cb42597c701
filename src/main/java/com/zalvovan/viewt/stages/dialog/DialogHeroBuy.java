package com.zalvovan.viewt.stages.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zalvovan.R;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.KeysT;
import com.zalvovan.viewt.stages.ArmyType;
import com.zalvovan.viewt.stages.StageGameT;

import var3d.net.center.VDialog;
import var3d.net.center.VGame;

/**
 * 商店: the selected hero's four army slots, their refresh, and the second heroes. A purchase
 * only queues its id through StageGameT.buyArmy; it takes effect, and costs its gold, when its
 * frame runs.
 */
public class DialogHeroBuy extends VDialog {

	private Table armyTable;
	private Table heroTable;

	public DialogHeroBuy(VGame game) {
		super(game);
	}

	@Override
	public void init() {
		// 居中
		setAlignment(Align.center);
		// 大小
		setBackground(R.ui.dialogbg, 640, 400, 0);
		// 标题
		game.getLabel(R.strings.shop).touchOff().setPosition(getWidth() / 2, getHeight() - 10, Align.top).show();
		// 关闭按钮
		Button btn_close = (Button) game.getButton(R.ui.close).setSize(40, 40).addClicAction().setPosition(this.getWidth() - 2, this.getHeight() - 2, Align.topRight).show();
		btn_close.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.removeDialog();
			}
		});
		// 刷新小兵，花费5金币
		Button btn_refresh = (Button) game.getTextButton(R.strings.refresh + " 5", R.ui.button).setSize(120, 40).addClicAction().setPosition(getWidth() / 2, getHeight() - 150, Align.top).show();
		btn_refresh.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				buy(KeysT.REFRESH_ARMY, 5);
			}
		});
		armyTable = new Table();
		armyTable.setPosition(getWidth() / 2, getHeight() - 90, Align.center);
		addActor(armyTable);
		// 第二英雄
		game.getLabel(R.strings.hero).touchOff().setPosition(getWidth() / 2, getHeight() - 200, Align.top).show();
		heroTable = new Table();
		heroTable.setPosition(getWidth() / 2, 105, Align.center);
		addActor(heroTable);
		for (ArmyType hero : ArmyType.values()) {
			if (hero.mid <= -70) {
				addItem(heroTable, hero, 48);
				// Two rows of five.
				if (hero.mid == -74) {
					heroTable.row();
				}
			}
		}
	}

	@Override
	public void show() {
		viewArmy();
	}

	/**
	 * Redraws the slots of the selected hero; a slot of 0 stays empty. The heroes show while the
	 * player has no second hero.
	 */
	public void viewArmy() {
		StageGameT stage = game.getStage(StageGameT.class);
		GameBlockT myHero = stage.getMyHero();
		armyTable.clearChildren();
		if (myHero != null && myHero.armyIds != null) {
			for (int mid : myHero.armyIds) {
				ArmyType army = ArmyType.valueOf(mid);
				if (army != null) {
					addItem(armyTable, army, 60);
				}
			}
		}
		heroTable.setVisible(stage.heros1[stage.myIndex] == null);
	}

	private void addItem(Table table, final ArmyType army, float size) {
		Image img = game.getImage(army.imgPath, size, size).addClicAction().getActor();
		img.setUserObject(army.mid);
		img.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				buy(army.mid, army.price);
			}
		});
		Table item = new Table();
		item.add(img).size(size).row();
		item.add(game.getLabel(R.strings.gold + " " + army.price).getActor());
		table.add(item).pad(8);
	}

	/**
	 * A hero is paid from the first hero's gold, anything else from the selected hero's.
	 */
	private void buy(int mid, int price) {
		StageGameT stage = game.getStage(StageGameT.class);
		GameBlockT payer = mid <= -70 ? stage.heros0[stage.myIndex] : stage.getMyHero();
		if (payer == null || payer.gold < price) {
			game.showMessege(R.strings.notenoughgold);
			return;
		}
		stage.buyArmy(mid);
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
