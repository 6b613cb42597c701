package com.zalvovan.viewt.stages.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zalvovan.R;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.stages.RankInfo;
import com.zalvovan.viewt.stages.StageGameT;
import com.zalvovan.viewt.stages.UnitTypeHelper;

import var3d.net.center.VDialog;
import var3d.net.center.VGame;
import var3d.net.center.VLabel;

/**
 * 结算窗口: set the statics before showing it.
 */
public class DialogTeamResultT extends VDialog {

	/**
	 * Every member's first hero.
	 */
	public static GameBlockT[] rank;
	public static boolean win;
	/**
	 * The 0-based map reached; shown as chapter level + 1.
	 */
	public static int level;
	public static boolean singlePlayer;
	private VLabel lb_title, lb_chapter;
	private Table table;

	public DialogTeamResultT(VGame game) {
		super(game);
	}

	@Override
	public void init() {
		// 居中
		setAlignment(Align.center);
		// 大小
		setBackground(R.ui.dialogbg, 640, 400, 0);
		lb_title = (VLabel) game.getLabel("").touchOff().setPosition(getWidth() / 2, getHeight() - 20, Align.top).show();
		lb_chapter = (VLabel) game.getLabel("").touchOff().setPosition(getWidth() / 2, getHeight() - 50, Align.top).show();
		table = new Table();
		table.setPosition(getWidth() / 2, getHeight() - 80, Align.top);
		addActor(table);
		// 返回主界面
		Button btn_back = (Button) game.getTextButton(R.strings.back, R.ui.button).setSize(120, 40).addClicAction().setPosition(getWidth() / 2, 10, Align.bottom).show();
		btn_back.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				StageGameT stage = game.getStage(StageGameT.class);
				// Single player leaves at once; a team game leaves the room on the server first.
				if (singlePlayer) {
					stage.forceExitGame();
				} else {
					stage.exitGame();
				}
				game.removeDialog();
			}
		});
	}

	@Override
	public void show() {
		lb_title.setText(win ? R.strings.win : R.strings.lost);
		lb_chapter.setText(R.strings.chapter + " " + (level + 1));
		table.clearChildren();
		for (GameBlockT b : rank) {
			RankInfo info = new RankInfo(b);
			table.add(game.getImage(UnitTypeHelper.getHeroPath(info.mid), 40, 40).getActor()).size(40).pad(4);
			table.add(game.getLabel(info.name).getActor()).width(200).padLeft(10);
			table.add(game.getLabel(R.strings.attack + " " + info.score).getActor()).width(120);
			table.row();
		}
		// Sized to its rows and placed by its top again, so that the rows go down from there.
		table.pack();
		table.setPosition(getWidth() / 2, getHeight() - 80, Align.top);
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
