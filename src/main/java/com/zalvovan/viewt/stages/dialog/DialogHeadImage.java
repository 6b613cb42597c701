/*
 * Shows a grid of 12 head images; clicking one asks the server to switch the player's head to that
 * id. If the reply's first byte is zero, Self.player and the StageHome head view are updated. Any
 * other byte is shown as a message. Nothing changes locally until the reply arrives.
 */
package com.zalvovan.viewt.stages.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zalvovan.R;
import com.zalvovan.StageHome;
import com.zalvovan.common.socket.model.Request;
import com.zalvovan.common.socket.model.Response;
import com.zalvovan.common.util.HeadImageUtil;
import com.zalvovan.common.util.ICallback;
import com.zalvovan.common.util.SocketUtil;
import com.zalvovan.empire.modules.player.model.Self;

import var3d.net.center.UI;
import var3d.net.center.VDialog;
import var3d.net.center.VGame;

public class DialogHeadImage extends VDialog {

	//表格
	Table table ;

	public DialogHeadImage(VGame game) {
		super(game);
	}

	@Override
	public void init() {

		// 居中
		setAlignment(Align.center);
		// 透明度
		setEndAlpha(0.1f);
		// 大小
		setBackground(600, 400, Color.GRAY);
		// 关闭按钮
		Button btn_close = (Button) game.getButton(R.ui.close).setSize(40, 40).addClicAction().setPosition(this.getWidth() - 2, this.getHeight() - 2, Align.topRight).show();
		btn_close.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.removeDialog();
			}
		});

		initTable();
		// 显示块
		viewBlocks();
	}
	
	private void initTable(){
		table = new Table();
		table.setPosition(getWidth() / 2, getHeight() / 2, Align.top);
		this.addActor(table);
	}

	private void viewBlocks(){
		// Ids run from 1 to 12, with a row break after every fourth, giving 3 rows of 4.
		for (int i = 1 ; i <= 12 ; i ++) {
			// Copied into a final local so each listener keeps its own id.
			final int headId = i;
			String path = HeadImageUtil.getHeadPath(headId);
			
			UI img = game.getImage(path);
			table.add(img.getActor()).width(40).height(40).pad(10);
			img.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// Clicking the current head sends nothing.
					if (Self.player.getHeadId() == headId) return;
					SocketUtil.get().send(Request.valueOf((byte) 1, (byte) 6, headId), new ICallback<Response>() {
						@Override
						public void callback(Response response) {
							// A null reply, or one without bytes, is ignored and the head stays
							// unchanged.
							if (response == null || response.getValueBytes() == null) return;
							byte result = response.getValueBytes()[0];
							// A nonzero first byte is shown as its number; for example, 3 shows
							// "3".
							if (result != 0) {
								game.showMessege("" + result);
								return;
							}
							
							Self.player.setHeadId(headId);
							StageHome stage = game.getStage(StageHome.class);
							if (stage != null) stage.refreshHead();
						}
					});
				}
			});
			
			if (i % 4 == 0) table.row();
		}
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void show() {
	}

	@Override
	public void start() {
	}

	@Override
	public void reStart() {
	}

}
