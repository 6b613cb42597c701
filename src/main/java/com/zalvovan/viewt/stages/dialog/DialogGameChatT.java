/*
 * A small chat dialog with a text field and a send button; pressing return on the keyboard and
 * clicking the button both go through sendChat(). sendChat drops empty or long input and repeats
 * that come too fast. In single player it treats certain words as commands on the game stage. The
 * message is then shown in the StageGameT chat view and, in multiplayer only, also sent over the
 * socket.
 */
package com.zalvovan.viewt.stages.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.profiling.GLProfiler;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zalvovan.R;
import com.zalvovan.common.socket.model.Request;
import com.zalvovan.common.util.SocketUtil;
import com.zalvovan.empire.modules.chat.model.ChatDto;
import com.zalvovan.empire.modules.player.model.Self;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.stages.StageGameT;

import var3d.net.center.KeyboardType;
import var3d.net.center.ReturnKeyType;
import var3d.net.center.VDialog;
import var3d.net.center.VGame;
import var3d.net.center.VTextField;

public class DialogGameChatT extends VDialog {

	private VTextField field_chat;
	/**
	 * Milliseconds of the last accepted send; 0 means nothing has been sent yet, which skips the
	 * throttle.
	 */
	private long time ;	//最后发送聊天时间

	public DialogGameChatT(VGame game) {
		super(game);
	}

	@Override
	public void init() {

		// 居中
		this.setAlignment(Align.center);
		// 大小
		this.setEndAlpha(0.8f);
		this.setBackground(400, 100, Color.GRAY);

		// 关闭按钮
		Button btn_close = (Button) game.getButton(R.ui.close).setSize(40, 40).addClicAction().setPosition(this.getWidth() - 2, this.getHeight() - 2, Align.topRight).show();
		btn_close.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.removeDialog();
			}
		});

		// 文本框
		this.field_chat = (VTextField) game.getTextField("").setSize(200, 40).setPosition(this.getWidth() / 2 - 50, 5, Align.bottom).show();
		this.field_chat.setKeyboardType(KeyboardType.ASCIICapable);
		this.field_chat.setReturnKeyType(ReturnKeyType.Next);
		this.field_chat.setVTextFieldListener(new VTextField.VTextFieldListener() {
			@Override
			public String onEditingChanged(VTextField field) {
				return null;
			}

			@Override
			public void didBeginEditing(VTextField field) {
			}

			@Override
			public void didEndEditing(VTextField field) {
			}

			@Override
			public void keyboardWillShow(VTextField field, boolean showed, float keyboardHeight) {
			}

			@Override
			public boolean shouldReturn(VTextField field) {
				// Return on the keyboard sends the current text just as the send button does.
				sendChat(field_chat.getText());
				return true;
			}
		});
		
		// 提交按钮
		Button btn_submit = (Button) game.getTextButton(R.strings.send, R.ui.button).setSize(80, 40).addClicAction().setPosition(this.getWidth() - 50, 5, Align.bottom).show();
		btn_submit.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				sendChat(field_chat.getText());
			}
		});
	}

	/**
	 * Input is dropped if it is null, empty, or longer than 20 characters after trimming. It is
	 * also dropped if it comes within 500 ms of the last send, or if no StageGameT stage exists.
	 * The field is cleared only when a message passes all of these checks.
	 */
	protected void sendChat(String chat) {
		if (chat == null || chat.equals("") || chat.trim().length() > 20) return;
		
		// Example: a send at t=1000 followed by one at t=1300 is ignored (300 < 500), but one at
		// t=1600 passes. The timestamp is stored before the stage check, so a send dropped for
		// lack of a stage still starts the wait.
		if (time > 0 && System.currentTimeMillis() - time < 500) return;
		time = System.currentTimeMillis();
		
		StageGameT stage = game.getStage(StageGameT.class);
		if (stage == null) return;
		
		if (StageGameT.singlePlayer) {
			// Command words match the raw text case-insensitively, so surrounding spaces prevent a
			// match. The command word is still posted to the chat afterwards.
			if ("god".equalsIgnoreCase(chat)) {
				stage.getMyHero().isGod = !stage.getMyHero().isGod;
			}
			if ("gold".equalsIgnoreCase(chat)) {
				stage.getMyHero().gold += 1000;
			}
			if ("exp".equalsIgnoreCase(chat)) {
				stage.getMyHero().addExp(1000);
			}
			if ("power".equalsIgnoreCase(chat)) {
				stage.testMaxPower(stage.getMyHero());
			}
			if ("pause".equalsIgnoreCase(chat)) {
				for (int i = 0 ; i < stage.units.size ; i ++) {
					GameBlockT b = stage.units.get(i);
					if (b.type == 0) {
						// Units of type 0 get a large negative noActionCnt and are made idle;
						// "start" later sets the same units back to 500.
						b.noActionCnt = -1000000;
						b.idle();
					}
				}
			}
			if ("start".equalsIgnoreCase(chat)) {
				for (int i = 0 ; i < stage.units.size ; i ++) {
					GameBlockT b = stage.units.get(i);
					if (b.type == 0) {
						b.noActionCnt = 500;
					}
				}
			}
			if ("debug".equalsIgnoreCase(chat)) {
				GLProfiler profiler = stage.profiler;
				if (profiler.isEnabled()) {
					profiler.disable();
				} else {
					// The chat text is replaced by the profiler counters only when enabling;
					// disabling posts the word as typed.
					profiler.enable();
					float drawCalls = profiler.getDrawCalls();
					float textureBindings = profiler.getTextureBindings();
					int shaderSwitches = profiler.getShaderSwitches();
					chat = "c = " + profiler.getCalls() + " dc= " + drawCalls + " tb= " + textureBindings + 
							" ss= " + shaderSwitches + " v="+ profiler.getVertexCount().value;
				}
			}
		}
		
		String name = Self.player.getName();
		// Names are cut to 9 characters, so a 12-character name keeps its first 9.
		if (name.length() > 9) name = name.substring(0, 9);
		stage.addChat(new ChatDto(0, name, chat));
		stage.refreshChatView();
		// The message is shown locally in both modes; only multiplayer also sends it
		// asynchronously.
		if (!StageGameT.singlePlayer) {
			// 发送聊天信息
			SocketUtil.get().sendAsync(Request.valueOf((byte) 20, (byte) 4, chat));
		}
		
		field_chat.setText("");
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
