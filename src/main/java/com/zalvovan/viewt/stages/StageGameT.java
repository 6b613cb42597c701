/*
 * Runs one lockstep match as a libGDX stage. init and reStart queue setup Runnables, and draw()
 * posts one of them per frame behind a loading overlay; after that, draw() renders the map, units,
 * bullets and rewards each frame. The simulation moves forward only through perFixedUpdate. In
 * multiplayer it is fed by server frame records that fixedUpdateDecode0 decodes; in singlePlayer
 * mode a timer replays the local hero's last action. Buttons, the touchpad and drags only set
 * pending flags. collectFrameAction turns those flags into one action byte per frame for
 * updateFrameUdp, so purchases and hero swaps take effect inside perFixedUpdate the same way on
 * every client.
 */
package com.zalvovan.viewt.stages;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelCache;
import com.badlogic.gdx.graphics.g3d.shaders.DefaultShader;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.profiling.GLProfiler;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Touchpad;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.zalvovan.R;
import com.zalvovan.StageHome;
import com.zalvovan.common.socket.UdpClient;
import com.zalvovan.common.socket.model.Request;
import com.zalvovan.common.socket.model.Response;
import com.zalvovan.common.util.ExecutorHelper;
import com.zalvovan.common.util.FrameHelper;
import com.zalvovan.common.util.ICallback;
import com.zalvovan.common.util.SocketUtil;
import com.zalvovan.empire.modules.chat.model.ChatDto;
import com.zalvovan.empire.modules.moba.model.MobaMemberDto;
import com.zalvovan.empire.modules.moba.model.MobaRoomDto;
import com.zalvovan.shader.MyShaderProvider;
import com.zalvovan.sorter.MyRenderableSorter;
import com.zalvovan.viewt.config.Config;
import com.zalvovan.viewt.effekseer.EffekUtilA;
import com.zalvovan.viewt.fixedmath.FixedMath;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.GameObjectT;
import com.zalvovan.viewt.models.KeysT;
import com.zalvovan.viewt.models.army.buff.BuffTypeT;
import com.zalvovan.viewt.models.army.skill.SkillZ;
import com.zalvovan.viewt.models.bullet.BaseBulletT;
import com.zalvovan.viewt.models.reward.RewardT;
import com.zalvovan.viewt.models.reward.RewardTFatory;
import com.zalvovan.viewt.stages.astar.AStar;
import com.zalvovan.viewt.stages.astar.Coord;
import com.zalvovan.viewt.stages.astar.MapInfo;
import com.zalvovan.viewt.stages.astar.Node;
import com.zalvovan.viewt.stages.base.BaseCameraT;
import com.zalvovan.viewt.stages.base.BaseEnvironmentT;
import com.zalvovan.viewt.stages.dialog.DialogConfigT;
import com.zalvovan.viewt.stages.dialog.DialogEquipT;
import com.zalvovan.viewt.stages.dialog.DialogGameChatT;
import com.zalvovan.viewt.stages.dialog.DialogHeroBuy;
import com.zalvovan.viewt.stages.dialog.DialogTeamResultT;
import com.zalvovan.viewt.stages.dialog.DialogTipsT;
import com.zalvovan.viewt.stages.map.MapLevelService;
import com.zalvovan.viewt.utils.AoiCheckT;
import com.zalvovan.viewt.utils.AreaT;
import com.zalvovan.viewt.utils.BaseFatoryT;
import com.zalvovan.viewt.utils.SkillUtil;
import com.zalvovan.viewt.utils.SoundUtilT;
import com.zalvovan.viewt.utils.UnitFatoryT;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import var3d.net.center.UI;
import var3d.net.center.VGame;
import var3d.net.center.VLabel;
import var3d.net.center.freefont.FreeBitmapFont;

public class StageGameT extends StageAdapter {
    /*3D 相关*/
    private final ModelCache modelCache = new ModelCache();
    /**
     * Created by the first init task. The second task, initMiniMap, gameInit and doChangeView all
     * read it, so it stays null until that task has run.
     */
    public PerspectiveCamera camera;
    private ModelBatch modelBatch;
    /**
     * Holds the shadow pass. renderShadow redraws it from the shadows array with this camera, and
     * draw() passes it to every model render.
     */
    private BaseEnvironmentT environment;

    /*数据相关*/
    public static MobaRoomDto roomDto;
    public static boolean singlePlayer;
    /**
     * Seeded from roomDto.seed in gameInit. Every client that applies the same frame stream
     * therefore draws the same booleans in randomReward and picks the same reward.
     */
    public Random random;
    /**
     * Every live or dying unit, including both hero arrays' entries. perFixedUpdate removes a unit
     * only once it is dead, invisible and out of revives, and freeAndClearUnits frees the whole
     * list on reset or chapter change.
     */
    public final Array<GameBlockT> units = new Array<>(128);
    public final Array<BaseBulletT> bullets = new Array<>();
    public final Array<RewardT> rewards = new Array<>();
    public final Array<RewardT> rewardTexts = new Array<>();
    /**
     * Index of the local player within roomDto.members and within heros0, heros1 and actions.
     * gameInit copies it from roomDto.myRoomIndex.
     */
    public int myIndex;
    public int memberSize;
    /**
     * Length of one frame record in server data: a 4-byte frame id plus one action byte per
     * member. For example, 3 members give 7 bytes.
     */
    public int frameByteSize;
    /**
     * Stage-level pending action. buyArmy and changeSelectHero set it, and collectFrameAction
     * sends it ahead of any hero input and then clears the flag.
     */
    public boolean keyChange;
    public byte toKey = KeysT.NONE;
    /**
     * The unit created from map cell value -6 in creatBlock0. perFixedUpdate ends the game as a
     * loss as soon as it is not alive, so it must exist before the first frame runs.
     */
    public GameBlockT center;
    public final Array<GameObjectT> bases = new Array<>();
    public final Array<GameObjectT> shadows = new Array<>();
    /**
     * Cloned per chapter from MapLevelService, indexed [i][j]. Cell (i, j) maps to world x = i*4
     * and z = j*4, so every cell is 4 units wide.
     */
    public int[][] maps;
    public MapInfo mapInfo;
    public int idMaker;//唯一id生成器
    /**
     * Queued setup steps. They are reversed after queuing, so draw() can pop() from the end and
     * still run them in the order they were added.
     */
    private final Array<Runnable> initTasks = new Array<>();
    /**
     * Local loading fraction from 0 to 1. draw() derives it from the tasks still left, and
     * drawProgress shows it for the local member.
     */
    private float percent = 0;
    private int initTaskSize;
    /**
     * Target frame length for sleep() when Config.isFpsLimit is on.
     */
    private final long frameMillis = 33L;
    private final ShapeRenderer renderer = new ShapeRenderer();
    /**
     * Timer handle for singlePlayer ticks. gameInit cancels any previous one before scheduling
     * again, and endGame and forceExitGame cancel it.
     */
    ScheduledFuture<?> future;
    /**
     * The singlePlayer tick. It is created once and reused across restarts, and the timer posts it
     * to the render thread so frames run on the same thread as draw().
     */
    public Runnable runnable;
    private Batch batch;
    /*UI相关*/
    private Image loadingBg;
    private Touchpad touchpad;
    public int frameId;
    public int chaperFrameId;//关卡帧数计数
    public boolean running;
    private Image img_hero0;
    private Image img_hero1;
    private MiniMapT miniMap;
    private VLabel lb_gold;
    private VLabel lb_chapter;
    private FreeBitmapFont font;
    private StringBuilder gold_info = new StringBuilder();
    private StringBuilder chapter_info = new StringBuilder();
    private Table chatTable;
    public LinkedList<ChatDto> chatQueue = new LinkedList<>();
    public boolean inited;//是否初始化完成
    byte[] frameOnlyBytes = new byte[4];//仅仅用来存放帧标识，没有操作位
    byte[] frameActionBytes = new byte[5];
    /**
     * One action byte per member for the frame being applied. It is overwritten before every
     * perFixedUpdate call, and slots without a record are filled with KeysT.NONE.
     */
    public byte[] actions;
    private boolean isRefreshEnemy;//是否刷出探下一章敌人
    private boolean isRefreshReward;
    /**
     * Cell of the first type-0 unit that died since the last reset. A value of -1 means no drop
     * position is known yet, and randomReward then does nothing.
     */
    private int rewardI = -1, rewardJ = -1;
    private final StringBuilder space_sb = new StringBuilder();//空格键
    private final StringBuilder hpadd_sb = new StringBuilder();
    private final StringBuilder run_sb = new StringBuilder();//跑
    private final StringBuilder one_sb = new StringBuilder();//技能一
    private final StringBuilder two_sb = new StringBuilder();//技能二
    private final StringBuilder three_sb = new StringBuilder();//技能三
    private final StringBuilder four_sb = new StringBuilder();//技能四
    private VLabel lb_space;
    private VLabel lb_hpadd;
    private VLabel lb_run;
    private VLabel lb_one;
    private VLabel lb_two;
    private VLabel lb_three;
    private VLabel lb_four;
    private Image img_hpadd;
    private Image img_run;
    private Image img_one;
    public Map<String, Drawable> skill_drawable_map = new HashMap<>();
    private Image img_two;
    private Image img_three;
    private Image img_four;
    private Image img_autoDir;
    /**
     * Set when a shadow-casting unit leaves the shadows array. perFixedUpdate redraws the shadow
     * pass at the next frame that is a multiple of 20.
     */
    public boolean refreshShadow;
    /**
     * Each player's first and second hero, indexed by player. heros0 is fully filled by
     * createHero; a heros1 slot stays null until addHero1 succeeds for that player.
     */
    public GameBlockT[] heros0;
    public GameBlockT[] heros1;
    public boolean touchDraggeding;//是否在拖动视角
    public boolean touchMinimap;//小地图点击
    /**
     * Screen position of the last touch, updated on every drag step, so each drag step moves by
     * the delta since the previous one rather than since touchDown.
     */
    private int dragX, dragY;
    private final Vector2 touchVector = new Vector2();
    private float secondTime;//每0.12秒投射一次
    public GLProfiler profiler;


    public StageGameT(VGame game) {
        super(game);
    }

    @Override
    public void init() {
        inited = false;
        percent = 0;
        profiler = new GLProfiler(Gdx.graphics);
        if (game.getTopStage().getActors().size > 0) {
            game.getTopStage().clear();
        }
        // The tips dialog opens only the first time: the stored flag is switched to 1 and flushed
        // before the dialog is shown.
        if (game.save.getInteger("guidec", 0) == 0) {
            game.save.putInteger("guidec", 1);
            game.save.flush();
            game.showDialog(DialogTipsT.class);
        }
        batch = getBatch();
        /*遮罩*/
        font = game.getFont();
        UI loading = game.getImage(getWidth(), getHeight(), Color.GRAY).touchOff();
        loadingBg = (Image) loading.getActor();
        ((Image) game.getImage(R.ui.setting, 26, 26).setPosition(getWidth() * 0.8f
                , getHeight() - 10, Align.topLeft).addClicAction().show())
                .addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        DialogConfigT.fromGame = true;
                        game.showDialog(DialogConfigT.class);
                    }
                });
        ((Image) game.getImage(R.ui.rename, 26, 26).setPosition(getWidth() * 0.7f
                , getHeight() - 10, Align.topLeft).addClicAction().show())
                .addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        game.showDialog(DialogTipsT.class);
                    }
                });
        /*UI*/
        img_hero0 = (Image) game.getImage(R.ui.hero, 40, 40).setPosition(getLeft()+50, getHeight() - 150
                , Align.left).show();
        // Both hero portraits only ask for a swap, and only when the clicked hero exists, is alive
        // and is not already the selected one. The actual swap happens when perFixedUpdate applies
        // the SELECT_HERO action.
        img_hero0.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(!inited){
                    return;
                }
                GameBlockT h0 = heros0[myIndex];
                if (h0 == null || !h0.alive || h0.selected) {
                    return;
                }
                changeSelectHero();
            }
        });
        img_hero1 = (Image) game.getImage(R.ui.hero, 40, 40).setPosition(getLeft()+50
                , getHeight() - 200
                , Align.left).show();
        img_hero1.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(!inited){
                    return;
                }
                GameBlockT h1 = heros1[myIndex];
                if (h1 == null || !h1.alive ||h1.selected) {
                    return;
                }
                changeSelectHero();
            }
        });
        /*界面右上角*/
        Image changeView = (Image)game.getImage(R.ui.control, 35, 35).setPosition(getRight()-50,getHeight()- 50, Align.right)
                .addClicAction().show();
        // While the hero is alive, this only raises viewChange, which collectFrameAction later
        // sends as VIEW_CHANGE. If the hero is dead, it resets the camera to the overhead setup at
        // once and follows center locally, without sending anything.
        changeView.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(!inited){
                    return;
                }
                GameBlockT myHero = getMyHero();
                if(myHero!=null&&myHero.alive&&!myHero.viewChange){
                    myHero.viewChange = true;
                }
                if (myHero != null&&!myHero.alive&&center!=null) {
                    camera.fieldOfView = 17f;
                    camera.position.y = Config.cameraHeight;
                    camera.direction.set(0.6f,-0.6f,0.4f);
                    camera.far = 100;
                    camera.near = 2;
                    center.follow(camera);
                }
            }
        });
        Image hero = (Image)game.getImage(R.ui.hero, 35, 35).setPosition(getRight()-50,getHeight()-100,
                Align.right).addClicAction().show();
        hero.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(!inited){
                    return;
                }
                GameBlockT myHero = getMyHero();
                if(myHero==null)return;
                DialogEquipT.myHero = myHero;
                game.showDialog(DialogEquipT.class);
            }
        });
        Image shop = (Image)game.getImage(R.ui.shop, 35, 35).setPosition(getRight()-50,getHeight()-150,
                Align.right).addClicAction().show();
        shop.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(!inited){
                    return;
                }
                game.showDialog(DialogHeroBuy.class);
            }
        });
        Image chat = (Image)game.getImage(R.ui.chat, 35, 35).setPosition(getRight()-50,getHeight()-200,
                Align.right).addClicAction().show();
        chat.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.showDialog(DialogGameChatT.class);
            }
        });
        /*开始建立*/
        initTasks.clear();
        // Uses a custom shader provider with zero directional and point lights configured, and
        // sorts renderables with MyRenderableSorter. The camera and environment come from shared
        // getters rather than being built here.
        initTasks.add(new Runnable() {
            @Override
            public void run() {
		        /*灯光*/
                DefaultShader.Config config = new DefaultShader.Config();
                config.numDirectionalLights = 0;
                config.numPointLights = 0;
                config.fragmentShader = Gdx.files.internal("shader/default.fragment.glsl").readString();
                config.vertexShader = Gdx.files.internal("shader/default.vertex.glsl").readString();
                MyShaderProvider provider = new MyShaderProvider(config);
                modelBatch = new ModelBatch(provider, new MyRenderableSorter());
                environment = BaseEnvironmentT.get();
                camera = BaseCameraT.get();
            }
        });
        initTasks.add(new Runnable() {
            @Override
            public void run() {
                EffekUtilA.get().init(camera);
                loadModelFinish();
                SoundUtilT.loadSync();
            }
        });
        initTasks.add(new Runnable() {
            @Override
            public void run() {
                initTouchpad();
                initMiniMap();
                initChatView();
                initResouce();
                initRewardName();
            }
        });
        // Pre-fills the A* Node and Coord pools with 40 objects each by freeing new instances into
        // them, so early path searches can take pooled objects.
        initTasks.add(new Runnable() {
            @Override
            public void run() {
                /*初始化对象池*/
                int count = 40;
                for (int i = 0; i < count; i++) {
                    Node.free(new Node());
                    Coord.free(new Coord());
                }
                System.out.println("初始化Node和Coord数量 = "+count);
            }
        });
        gameInit();
        // Reversing makes pop() in draw() take the first-added task first. With the 6 tasks queued
        // here, pops run them in order 1 to 6.
        initTasks.reverse();
        initTaskSize = initTasks.size;
    }


    public void changeView() {
        GameBlockT myHero = getMyHero();
        if (myHero == null) {
            return;
        }
        doChangeView(myHero);
    }

    /**
     * First view uses a wide, short-range camera: field of view 67, far plane 28 and a downward
     * tilt. Otherwise it uses the overhead setup: field of view 17, fixed height and a diagonal
     * direction. follow() then places the camera relative to the hero.
     */
    private void doChangeView(GameBlockT myHero) {
        if (myHero.isFirstView) {
            camera.fieldOfView = 67;
            camera.far = 28;
            camera.near = 1;
            camera.direction.y = -0.5f;
        } else {
            camera.fieldOfView = 17;
            camera.position.y = Config.cameraHeight;
            camera.direction.set(0.6f,-0.6f,0.4f);
            camera.far = 100;
            camera.near = 2;
        }
        myHero.follow(camera);
    }

    /*退出游戏，回到主界面*/
    public void exitGame() {
        // Leaves only when the server answers with a first value byte of 0. A null or empty
        // response, or any other code, keeps the player in the match.
        SocketUtil.get()
                .send(Request.valueOf((byte) 20, (byte) 8, null), new ICallback<Response>() {
                    @Override
                    public void callback(Response response) {
                        if (response != null && response.getValueBytes() != null) {
                            byte result = response.getValueBytes()[0];
                            if (result == 0) {
                                running = false;
                                inited = false;
                                game.setStage(StageHome.class);
                            }
                        }
                    }
                });
    }

    /**
     * Leaves without asking the server. It also cancels the singlePlayer timer so no more ticks
     * are posted after the stage changes.
     */
    public void forceExitGame() {
        running = false;
        if (future != null) {
            future.cancel(true);
        }
        inited = false;
        game.setStage(StageHome.class);
    }

    private void initResouce() {
        // Creates the gold and chapter labels once. refreshGold and refreshChater later overwrite
        // their text through the reused StringBuilders.
        gold_info.setLength(0);
        game.getImage(R.ui.gold, 26, 26).touchOff().setPosition(getWidth()/4
                , getHeight() - 5, Align.topLeft).show();
        lb_gold = (VLabel) game.getLabel("0").touchOff().setPosition(getWidth()/4 + 40, getHeight() - 15
                , Align.topLeft)
                .show();
        chapter_info.setLength(0);
        game.getImage(R.ui.attack, 26, 26).touchOff().setPosition(getWidth()/4+100, getHeight() - 5
                , Align.topLeft).show();
        lb_chapter = (VLabel) game.getLabel(gold_info.toString()).touchOff().setPosition(getWidth()/4+140
                , getHeight() - 15, Align.topLeft).show();
    }
    private void initRewardName(){
        // Adds these strings to the font ahead of time so reward texts drawn during play find
        // their glyphs.
        font.appendText("+");
        font.appendText(R.strings.attack);//攻击
        font.appendText(R.strings.hp);//生命
        font.appendText(R.strings.maxhp);//最大生命
        font.appendText(R.strings.splash);
        font.appendText(R.strings.power);//力量
    }

    public void initMiniMap() {
        miniMap = new MiniMapT(this, camera);
    }

    public void refreshGold() {
        // Shows the gold of whichever hero is currently selected, so it is called again after
        // every swap, purchase and summon.
        GameBlockT myHero = getMyHero();
        if (myHero == null) {
            return;
        }
        gold_info.setLength(0);
        gold_info.append(myHero.gold);
        lb_gold.setText(gold_info.toString());
    }

    public void refreshChater() {
        chapter_info.setLength(0);
        // Displays mapId plus one, so mapId 0 shows as chapter 1.
        chapter_info.append(R.strings.chapter).append(" ").append(roomDto.mapId + 1);
        lb_chapter.setText(chapter_info.toString());
    }

    public GameBlockT getMyHero() {
        // Returns heros0 when it is selected, otherwise heros1. Selection only toggles in
        // perFixedUpdate when heros1 exists, so the heros1 branch is reached only once that hero
        // has been bought.
        GameBlockT myHero = heros0[myIndex];
        if (myHero.selected) {
            return myHero;
        }
        return heros1[myIndex];
    }

    @Override
    public void show() {
        game.setBackgroundColor(Color.SKY);
    }

    @Override
    public void reStart() {
        inited = false;
        percent = 0;
        if (game.getTopStage().getActors().size > 0) {
            game.getTopStage().clear();
        }
        initTasks.clear();
        gameInit();
        initTasks.reverse();
        initTaskSize = initTasks.size;
    }

    /**
     * Queues two tasks. The first resets per-match state from roomDto and rebuilds areas, map
     * bases, map units and heroes. The second refreshes the HUD, caches bases, renders shadows,
     * replays reconnect frames and starts running. The split spreads the work over two rendered
     * frames.
     */
    public void gameInit() {
        initTasks.add(new Runnable() {
            @Override
            public void run() {
                BaseCameraT.reset();
                img_hero1.setVisible(false);
                img_hero1.setColor(Color.WHITE);
                AStar.path_map.clear();
                isRefreshEnemy = false;
                resetReward();
                game.camera = camera;
                EffekUtilA.get().manager.setCamera(camera);
                int index = roomDto.myRoomIndex;
                System.out.println("我的房间位置= " + index);
                System.out.println("随机seed = " + roomDto.seed);
                // A fresh seed-based Random per match is needed so that every client starts
                // randomReward from the same sequence.
                random = new Random(roomDto.seed);
                myIndex = index;
                memberSize = roomDto.members.length;
                frameByteSize = 4 + memberSize;
                actions = new byte[memberSize];
                for (int i = 0; i < actions.length; i++) {
                    actions[i] = KeysT.NONE;
                }
                heros0 = new GameBlockT[memberSize];
                heros1 = new GameBlockT[memberSize];
                keyChange = false;
                toKey = KeysT.NONE;
                maps = MapLevelService.get().cloneArray(roomDto.mapId);
                mapInfo = new MapInfo(maps, maps[0].length, maps.length);
                idMaker = 0;
                // Starts at 40 and is raised to 400 at frame 50 in perFixedUpdate.
                GameBlockT.NO_ACTION_LIMIT = 40;
                freeAndClearBases();
                shadows.clear();
                freeAndClearUnits();
                bullets.clear();
                rewards.clear();
                rewardTexts.clear();

                // Areas must exist before bases and blocks are created, because createBlocks looks
                // up and fills AoiCheckT areas.
                createAreaAll(maps);
                createBases(maps);
                createMap(maps);
                createHero();

                resetSkillImage();
                System.out.println("units end size =" + units.size);
            }
        });
        initTasks.add(new Runnable() {
            @Override
            public void run() {
                refreshChater();
                refreshGold();
                chatQueue.clear();
                refreshChatView();
                basesAddToCache();
                renderShadow();
                frameId = 0;
                chaperFrameId = 0;
                // On reconnect this replays the stored frames before running is set.
                // collectFrameAction returns early while running is false, so replayed frames send
                // no input.
                fixedUpdateOld();//老帧同步
                running = true;
                if (singlePlayer) {
                    if (runnable == null) {
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                GameBlockT myHero = getMyHero();
                                actions[myIndex] = myHero.nextAction;
                                perFixedUpdate(frameId, true, actions);
                                increaseFrameId(true);
                                collectFrameAction();
                            }
                        };
                    }
                    if (future != null&&!future.isCancelled()) {
                        future.cancel(true);
                    }
                    // After a 1000 ms delay, ticks every 77 ms from an executor thread. Each tick
                    // only posts the runnable to the render thread, so the simulation never runs
                    // concurrently with draw().
                    future = ExecutorHelper.executor.scheduleAtFixedRate(new Runnable() {
                        @Override
                        public void run() {
                            Gdx.app.postRunnable(runnable);
                        }
                    }, 1000L, 77L, TimeUnit.MILLISECONDS);
                }
            }
        });
    }

    /**
     * Rebuilds the world for mapId + 1 while keeping heroes, their gold and idMaker. Units, bases,
     * bullets and rewards are freed or cleared, and the areas are reset from the new map.
     * resetHero then puts the heroes back into units and into the new areas.
     */
    private void nextChapter() {
        isRefreshEnemy = false;
        resetReward();
        chaperFrameId = 0;
        AStar.path_map.clear();
        roomDto.mapId++;
        maps = MapLevelService.get().cloneArray(roomDto.mapId);
        mapInfo = new MapInfo(maps, maps[0].length, maps.length);
        freeAndClearBases();
        shadows.clear();
        freeAndClearUnits();
        bullets.clear();
        rewards.clear();
        rewardTexts.clear();
        AoiCheckT.reset(maps);

        createBases(maps);
        createMap(maps);
        resetHero();
        basesAddToCache();
        renderShadow();
        // Reports the new mapId to the server in multiplayer. This is a request with bytes 1 and
        // 5.
        if (!singlePlayer) {
            SocketUtil.get().sendAsync(Request.valueOf((byte) 1, (byte) 5, roomDto.mapId));
        }
        GameBlockT myHero = getMyHero();
        // The sound and label update are local feedback only, shown when the local hero's effected
        // flag is set.
        if (myHero.effected) {
            refreshChater();
            VGame.game.playSound("audio/victory.mp3", myHero.position, true);
        }
    }

    private void freeAndClearBases() {
        if (bases.size > 0) {
            for (GameObjectT b : bases) {
                b.freex();
            }
            bases.clear();
        }
    }

    private void freeAndClearUnits() {
        if (units.size > 0) {
            for (GameBlockT b : units) {
                b.freex();
            }
            units.clear();
        }
    }

    private void loadModelFinish() {
        game.loadToModelAllFinishLoding(R.model.bullet
                , R.model.axe, R.model.ammo, R.model.bomb
                , R.model.arrow, R.model.exocet, R.model.ship, R.model.spear
                , R.model.shotgun, R.model.aid, R.model.rwaxe
                , R.model.book, R.model.sword, R.model.hammer, R.model.wolf, R.model.thrower
                , R.model.demon, R.model.guai1, R.model.guai2, R.model.bug, R.model.stalker
                , R.model.kulou, R.model.zombie,R.model.zombiex
                , R.model.knight,R.model.archer,R.model.pangzi);
    }

    private void basesAddToCache() {
        // Bakes all static bases into the ModelCache once per chapter. draw() then renders them in
        // a single call, so bases added later must be followed by another call here.
        modelCache.begin();
        modelCache.add(bases);
        modelCache.end();
    }

    /**
     * Gives every cell an AreaT carrying its map value. Later placement uses these areas to check
     * capacity through isFull() and to hold rewards.
     */
    private void createAreaAll(int[][] maps) {
        for (int i = 0; i < maps.length; i++) {
            for (int j = 0; j < maps[i].length; j++) {
                int mid = maps[i][j];
                AreaT area = new AreaT();
                area.mid = mid;
                AoiCheckT.areas[i][j] = area;
            }
        }
    }

    /**
     * Every cell gets one base: value 1 and Wall become Wall, Water stays Water, and anything else
     * becomes Tile. Grass and Garden cells therefore get a floor tile plus a second overlay base,
     * and the overlays are also added to shadows.
     */
    private void createBases(int[][] maps) {
        for (int i = 0; i < maps.length; i++) {
            for (int j = 0; j < maps[i].length; j++) {
                int mid = maps[i][j];
                if (mid == 1) {
                    mid = BaseTypeT.Wall;
                } else if (mid != BaseTypeT.Water && mid != BaseTypeT.Wall) {
                    mid = BaseTypeT.Tile;
                }
                createBase(i, j, mid);
            }
        }
        /*门在地板之后创建*/
        for (int i = 0; i < maps.length; i++) {
            for (int j = 0; j < maps[i].length; j++) {
                int mid = maps[i][j];
                if (mid == BaseTypeT.Grass
                        || mid == BaseTypeT.Garden) {
                    createBase(i, j, mid);
                }
            }
        }

        //地图外围第一圈
        createRound1(maps, BaseTypeT.Water);
        //地图外围第二圈
        createRound2(maps, BaseTypeT.Wall);
    }

    /**
     * Lays the ring just outside the map at -4 and at maps.length*4. For 10 rows, the first loop
     * runs 12 times and the second 11 times, each placing two bases, so 46 in total. maps.length
     * is used for both axes.
     */
    private void createRound1(int[][] maps, int base) {
        int row = maps.length;
        for (int i = -1; i <= row; i++) {
            int x = i * 4;
            GameObjectT b = BaseFatoryT.create(x, 0, -4, base);
            bases.add(b);
            b = BaseFatoryT.create(-4, 0, x, base);
            bases.add(b);
        }
        for (int i = 0; i <= row; i++) {
            int x = maps.length * 4;
            int y = i * 4;
            GameObjectT b = BaseFatoryT.create(x, 0, y, base);
            bases.add(b);
            b = BaseFatoryT.create(y, 0, maps.length * 4, base);
            bases.add(b);
        }
    }

    /**
     * Second ring at -8 and (row+1)*4, one cell further out. Some bases are turned 30 degrees of
     * yaw. For 10 rows the loops run 14 and 13 times.
     */
    private void createRound2(int[][] maps, int base) {
        int row = maps.length;
        for (int i = -2; i <= (row+1); i++) {
            int x = i * 4;
            GameObjectT b = BaseFatoryT.create(x, 0, -8, base);
            b.setYaw(30);
            bases.add(b);
            b = BaseFatoryT.create(-8, 0, x, base);
            bases.add(b);
        }
        for (int i = -1; i <= row+1; i++) {
            int x = (row+1) * 4;
            int y = i * 4;
            GameObjectT b = BaseFatoryT.create(x, 0, y, base);
            bases.add(b);
            b = BaseFatoryT.create(y, 0, x, base);
            b.setYaw(30);
            bases.add(b);
        }
    }

    private void createBase(int i, int j, int mid) {
        // Bases sit at the cell corner (i*4, 0, j*4), while units in createBlocks are placed at
        // the cell centre, offset by 2.
        GameObjectT base = BaseFatoryT.create(i * 4, 0, j * 4, mid);
        base.i = i;
        base.j = j;
        base.onCreateFinish();
        bases.add(base);
        if (mid == BaseTypeT.Grass
                || mid == BaseTypeT.Garden) {
            shadows.add(base);
        }
    }

    /**
     * Only the listed map values produce camp-0 units. All other values are terrain only.
     */
    private void createMap(int[][] maps) {
        for (int i = 0; i < maps.length; i++) {
            for (int j = 0; j < maps[i].length; j++) {
                int mid = maps[i][j];
                if (mid == -6
                        || mid == -3
                        || mid == -5
                        || mid == 1
                        || mid == 2
                        || mid == 6
                        || mid == 8
                        || mid == 7
                        || mid == 9) {
                    createBlocks(i, j, 0, mid);
                }
            }
        }
    }

    /**
     * Creates every member's first hero at that member's spawn coordinate, in camp 1, selected,
     * and without revives. Display names are cut to 9 characters and added to the font. The local
     * hero then takes the camera and gets a green portrait.
     */
    private void createHero() {
        for (int i = 0; i < memberSize; i++) {
            MobaMemberDto member = roomDto.members[i];
            Coord coord = MapLevelService.get().create.get(i);
            GameBlockT block = createBlocks(coord.x, coord.y, 1, member.heroId);
            block.heroIndex = i;
            block.isHero = true;
            block.selected = true;
            block.reviveMax = 0;
            block.canRevive = false;
            heros0[i] = block;
            String name = member.playerName;
	        if(name != null && !name.equals("") ){
	        	if(name.length() > 9){
	        		name = name.substring(0, 9);
	        	}
	        	block.name = name;
	        	font.appendText(name);
	        }
        }
        // Requires heros0[myIndex] to exist, which the loop above guarantees as long as myIndex <
        // memberSize.
        GameBlockT myHero = getMyHero();
        myHero.isMy = true;
        myHero.follow(camera);
        String path = UnitTypeHelper.getHeroPath(myHero.mid);
        img_hero0.setDrawable(game.getDrawable(path));
        img_hero0.setColor(Color.GREEN);
    }

    /**
     * Runs from perFixedUpdate for any player. It does nothing if the second hero already exists,
     * the id is unknown, the first hero's gold is below the price, or the spawn area is full; gold
     * is deducted only after the block was created. For example, with a price of 100 and 250 gold,
     * the hero is created and 150 gold remains.
     */
    public void addHero1(int playerIndex, int heroId) {
        if (heros1[playerIndex] != null) {
            return;
        }
        ArmyType army = ArmyType.valueOf(heroId);
        if (army == null) {
            return;
        }
        GameBlockT h0 = heros0[playerIndex];
        if (h0.gold < army.price) {
            return;
        }
        Coord coord = MapLevelService.get().create.get(playerIndex);
        GameBlockT block = createBlocks(coord.x, coord.y, 1, heroId);
        if (block == null) {
            return;
        }
        h0.gold -= army.price;
        block.heroIndex = playerIndex;
        block.isHero = true;
        block.reviveMax = 0;
        block.canRevive = false;
        block.levelExp = 4;
        heros1[playerIndex] = block;
        String name = roomDto.members[playerIndex].playerName;
        if(name != null && !name.equals("") ){
            if(name.length() > 9){
                name = name.substring(0, 9);
            }
            block.name = name;
	        font.appendText(name);
        }
        if (playerIndex == myIndex) {
            block.isMy = true;
            String path = UnitTypeHelper.getHeroPath(heroId);
            img_hero1.setDrawable(game.getDrawable(path));
            img_hero1.setVisible(true);
            if (block.effected) {
                refreshGold();
                if (block.isMech) {
                    VGame.game.playSound("audio/6.ogg", block.position, true);
                } else {
                    VGame.game.playSound("audio/7.ogg", block.position, true);
                }
            }
        }
    }

    /**
     * Same selection rule as getMyHero, but for any player index.
     */
    public GameBlockT getCurrentHero(int playerIndex) {
        GameBlockT hero = heros0[playerIndex];
        if (hero.selected) {
            return hero;
        }
        return heros1[playerIndex];
    }

    /**
     * Charges the selected hero before placing the unit. findAround searches within 4 cells of the
     * hero for a free cell and leaves the result in AoiCheckT.rx and rz; if none is found, the
     * unit goes on the hero's own cell.
     */
    public void addArmy(int playerIndex, int armyTypeId) {
        GameBlockT currHero = getCurrentHero(playerIndex);
        if (currHero == null) return;
        ArmyType at = ArmyType.valueOf(armyTypeId);
        if (at == null) {
            return;
        }
        if (currHero.gold < at.price) return;
        currHero.gold -= at.price;

        if (AoiCheckT.findAround(maps, currHero.i, currHero.j, 4)) {
            //附近有空位
            doAddArmy(currHero, AoiCheckT.rx, AoiCheckT.rz, armyTypeId);
        } else {
            //英雄在的这个点
            doAddArmy(currHero, currHero.i, currHero.j, armyTypeId);
        }
        if (playerIndex == myIndex && currHero.effected) {
            if (currHero.isMech) {
                VGame.game.playSound("audio/6.ogg", currHero.position, true);
            } else {
                VGame.game.playSound("audio/7.ogg", currHero.position, true);
            }
            refreshGold();
        }
    }

    /**
     * The four listed ids are created in camp 0 and all others in camp 1. Summoned units never
     * revive, and id -14 copies the summoner's yaw and updates its character direction from the
     * new transform.
     */
    public void doAddArmy(GameBlockT parent, int i, int j, int armyTypeId) {
        boolean needLimit = (armyTypeId != -10 && armyTypeId != -9&&armyTypeId != -16&&armyTypeId != -15);
        GameBlockT block = createBlocks(i, j, needLimit? 1 : 0, armyTypeId);
        if (block == null) return;

        block.reviveMax = 0;
        block.canRevive = false;

        //朝向与召唤者一致
        if (armyTypeId == -14) {
            block.setYaw(parent.yaw);
            FixedMath.rot(block.characterDir, block.transform);
        }
    }

    /**
     * Moves each hero to its spawn cell, ends any path and clears buffs, then re-adds it to units
     * and its area. heros1 is offset by 1 instead of 2 within the cell, so the two heroes of a
     * player do not overlap exactly.
     */
    private void resetHero() {
        for (int i = 0; i < memberSize; i++) {
            GameBlockT block = heros0[i];
            Coord coord = MapLevelService.get().create.get(i);
            int x = coord.x;
            int z = coord.y;
            block.i = x;
            block.j = z;
            block.setPosition(x * 4 + 2, block.position.y, z * 4 + 2);
            if (block.path != null) {
                block.path.done();
            }
            block.setY(block.orgY);
            if (block.isMy&&block.selected) {
                block.follow(camera);
            }
            block.idle();
            block.clearBuff();
            units.add(block);
            AreaT area = AoiCheckT.getArea(x, z);
            area.add(block);
        }
        for (int i = 0; i < memberSize; i++) {
            GameBlockT block = heros1[i];
            if (block == null) {
                continue;
            }
            Coord coord = MapLevelService.get().create.get(i);
            int x = coord.x;
            int z = coord.y;
            block.i = x;
            block.j = z;
            block.setPosition(x * 4 + 1, block.position.y, z * 4 + 1);
            if (block.path != null) {
                block.path.done();
            }
            if (block.isMy&&block.selected) {
                block.follow(camera);
            }
            block.idle();
            block.clearBuff();
            units.add(block);
            AreaT area = AoiCheckT.getArea(x, z);
            area.add(block);
        }
    }

    /**
     * Only queues SELECT_HERO. Because every client applies it in the same frame, each one swaps
     * that player's selected hero in step.
     */
    public void changeSelectHero() {
        toKey = KeysT.SELECT_HERO;
        keyChange = true;
    }

    public void onchangeHero(boolean isMy) {
        if (isMy) {
            resetSkillImage();
            checkHeroSelectColor();
            changeView();
            refreshGold();
        }
    }

    /**
     * Green marks the selected live hero, white an unselected live hero, and gray a dead one. Null
     * slots are left unchanged.
     */
    public void checkHeroSelectColor() {
        //改变选中状态之后
        GameBlockT h0 = heros0[myIndex];
        if (h0 != null) {
            if (h0.alive) {
                if (h0.selected) {
                    img_hero0.setColor(Color.GREEN);
                } else {
                    img_hero0.setColor(Color.WHITE);
                }
            } else {
                img_hero0.setColor(Color.GRAY);
            }
        }
        GameBlockT h1 = heros1[myIndex];
        if (h1 != null) {
            if (h1.alive) {
                if (h1.selected) {
                    img_hero1.setColor(Color.GREEN);
                } else {
                    img_hero1.setColor(Color.WHITE);
                }
            } else {
                img_hero1.setColor(Color.GRAY);
            }
        }
    }

    /**
     * Ids from -90 to -70 are second-hero purchases and are dropped locally if that hero already
     * exists. Every other id is queued as is and checked against gold only when perFixedUpdate
     * applies it.
     */
    public void buyArmy(int armyTypeId) {
        if (armyTypeId >= -90
                && armyTypeId <= -70) {
            if (heros1[myIndex] != null) {
                return;
            }
        }
        toKey = (byte) armyTypeId;
        keyChange = true;
    }

    /**
     * Returns null when the cell's area is full. Callers must handle null: doAddArmy and addHero1
     * check for it, while createMap ignores the result.
     */
    public GameBlockT createBlocks(int i, int j, int camp, int armyType) {
        AreaT area = AoiCheckT.getArea(i, j);

        if (area.isFull()) {// 已满，不能放置了
            return null;
        }
        int x = i * 4 + 2;
        int z = j * 4 + 2;

        return creatBlock0(i, j, camp, armyType, area, x, z);
    }

    /**
     * Ids come from idMaker, which gameInit resets but nextChapter does not, so ids keep rising
     * across chapters. Units with type 2 or higher, and the -6 unit, never revive and cast
     * shadows. The -6 unit is forced into camp 1 and becomes center.
     */
    public GameBlockT creatBlock0(int i, int j, int camp, int armyType, AreaT area, float x, float z) {
        GameBlockT block = UnitFatoryT.create(this, x, 0, z, armyType);
        block.id = idMaker++;
        block.camp = camp;
        block.i = i;
        block.j = j;
        block.reviveI = i;
        block.reviveJ = j;
        block.onCreateFinish();
        if (block.type >= 2) {
            block.canRevive = false;
            shadows.add(block);
        }
        if (block.mid == -6) {
            block.camp = 1;
            block.canRevive = false;
            shadows.add(block);
            center = block;
        }

        // Units with mid at or below -70 get a 4-slot army list whose first slot is -32.
        if (block.mid <= -70) {
            block.armyIds = new int[4];
            block.armyIds[0] = -32;
        }

        units.add(block);
        area.add(block);
        return block;
    }

    public void testMaxPower(GameBlockT block) {
        if (block.mid <= -70) {
            block.onLevelup();
            block.onLevelup();
            block.onLevelup();
            block.onLevelup();
            block.power = 4;
            block.atk = 15;
            block.hitmax = 8;
            block.cd = 2;
            block.onSkillCdReduce();
            block.onSkillCdReduce();
        }
    }

    /**
     * Only the first type-0 death after resetReward records a drop cell. Later deaths are ignored
     * until randomReward consumes the flag at a multiple of 60 frames.
     */
    public void onBlockDeath(GameBlockT block) {
        //记录奖励的掉落位置
        if (!isRefreshReward) {
            if(block.type == 0) {
				isRefreshReward = true;
				rewardI = block.i;
				rewardJ = block.j;
			}
        }
        if (block.isHero
                && block.isMy
                && block.effected) {
            checkHeroSelectColor();
        }
        //魔石死亡以后，镜头转向魔石
        if (block.mid == -6) {
            GameBlockT hero = getMyHero();
            if (hero.isFirstView) {
                center.focus(camera);
            } else {
                center.godFollow(camera);
            }
        }
    }

    private void resetReward() {
        isRefreshReward = false;
        rewardI = -1;
        rewardJ = -1;
    }

    /**
     * The drop flag is decided by the seeded random, so every client creates the same reward on
     * the same frame.
     */
    private void randomReward() {
        if (rewardI > -1 && rewardJ > -1) {
            if (random.nextBoolean()) {
                RewardRule.createReward(this, roomDto.mapId, rewardI, rewardJ, true);
            } else {
                RewardRule.createReward(this, roomDto.mapId, rewardI, rewardJ, false);
            }
        }
    }

    /**
     * Each area holds at most one reward, and a second one on the same cell is skipped. The reward
     * sits at the cell corner (i*4, 0, z*4).
     */
    public void createReward(int i, int z, int rtype) {
        AreaT area = AoiCheckT.getArea(i, z);
        if (area.reward != null) {
            return;
        }
        int x = i * 4;
        int y = 0;
        RewardT reward = RewardTFatory.create(x, y, z * 4, rtype);
        reward.i = i;
        reward.j = z;
        rewards.add(reward);
        area.reward = reward;
    }

    private void initTouchpad() {
        // Guarded because init can run again while the touchpad and buttons are kept.
        if (touchpad != null) return;
        touchpad = (Touchpad) game.getTouchpad(25, R.image.touchpad_bg, R.image.touchpad_center)
                .setPosition(getLeft() + 30, getBottom() + 25)
                .setAlpha(0.2f)
                .show();
        touchpad.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning true claims the touch so that scene2d delivers the touchDragged and
                // touchUp that follow to this listener.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                GameBlockT hero = getMyHero();
                hero.touchPadKeyUp();
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // Knob percentages range from -1 to 1 on each axis, and move() converts them into
                // an angle byte.
                float dirX = touchpad.getKnobPercentX();
                float dirY = touchpad.getKnobPercentY();
                move(dirX, dirY);
            }
        });
        Image skill0 = ((Image) game.getImage(R.skill.skill0)
                .setSize(120, 120)
                .setPosition(getRight() - 25 - 120, getBottom() + 25 + 60, Align.center)
                .addClicAction().show());
        // Overrides the press and release instead of clicked, so holding the button sends SPACE
        // and releasing sends FIRE_STOP. The calls to super keep ClickListener's pressed state
        // consistent.
        skill0.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                GameBlockT block = getMyHero();
                block.actionKeyDown(frameId, KeysT.SPACE);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                GameBlockT block = getMyHero();
                block.actionKeyUp(frameId, KeysT.FIRE_STOP);
                super.touchUp(event, x, y, pointer, button);
            }
        });
        lb_space = (VLabel) game.getLabel("").touchOff().setPosition(getRight() - 150
                , getBottom() + 75).show();

        img_hpadd = (Image) game.getImage(R.skill.hpadd)
                .setSize(50, 50)
                .setPosition(getRight() - 415, getBottom() + 55)
                .show();
        img_hpadd.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                GameBlockT block = getMyHero();
                block.actionKeyDown(frameId, KeysT.HP_ADD);
            }
        });
        lb_hpadd = (VLabel) game.getLabel("").touchOff().setPosition(
                getRight() - 395, getBottom() + 70
        ).show();

        img_run = (Image) game.getImage(R.skill.run)
                .setSize(50, 50)
                .setPosition(getRight() - 340, getBottom() + 55)
                .show();
        img_run.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                GameBlockT block = getMyHero();
                block.actionKeyDown(frameId, KeysT.SPEED_UP);
            }
        });
        lb_run = (VLabel) game.getLabel("").touchOff().setPosition(
                getRight() - 320, getBottom() + 70
        ).show();

        img_one = (Image) game.getImage(R.image.touchpad_center)
                .setSize(50, 50)
                .setPosition(getRight() - 265, getBottom() + 55)
                .show();
        img_one.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                GameBlockT block = getMyHero();
                block.actionKeyDown(frameId, KeysT.ONE);
            }
        });
        lb_one = (VLabel) game.getLabel("").touchOff().setPosition(
                getRight() - 245, getBottom() + 70
        ).show();
        img_two = (Image) game.getImage(R.image.touchpad_center)
                .setSize(50, 50)
                .setPosition(getRight() - 245, getBottom() + 120)
                .show();
        img_two.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                GameBlockT block = getMyHero();
                block.actionKeyDown(frameId, KeysT.TWO);
            }
        });
        lb_two = (VLabel) game.getLabel("").touchOff().setPosition(
                getRight() - 226, getBottom() + 133
        ).show();

        img_three = (Image) game.getImage(R.image.touchpad_center)
                .setSize(50, 50)
                .setPosition(getRight() - 180, getBottom() + 150)
                .show();
        img_three.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                GameBlockT block = getMyHero();
                block.actionKeyDown(frameId, KeysT.THREE);
            }
        });
        lb_three = (VLabel) game.getLabel("").touchOff().setPosition(
                getRight() - 160, getBottom() + 163
        ).show();

        img_four = (Image) game.getImage(R.image.touchpad_center)
                .setSize(50, 50)
                .setPosition(getRight() - 115, getBottom() + 140)
                .show();
        img_four.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                GameBlockT block = getMyHero();
                block.actionKeyDown(frameId, KeysT.FOUR);
            }
        });
        lb_four = (VLabel) game.getLabel("").touchOff().setPosition(
                getRight() - 95, getBottom() + 153
        ).show();
        img_autoDir = (Image) game.getImage(R.skill.autodir)
                .setSize(50, 50)
                .setPosition(getLeft() + 210, getBottom() + 25)
                .addClicAction()
                .show();
        img_autoDir.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                getMyHero().changeAutoDir();
            }
        });
    }

    /**
     * Drawables are cached per "heroId_skillId" key. Only ids -101 to -104 map to the four skill
     * buttons; a skill with level above 0 is shown white, otherwise gray.
     */
    public void initSkillImg(int heroId, SkillZ sk) {
        String skillImg = SkillUtil.getSkillImg(heroId, sk.id);
        if (skillImg == null) {
            return;
        }
        String key = heroId+"_"+sk.id;
        Drawable drawable = skill_drawable_map.get(key);
        if(drawable == null){
			drawable = game.getDrawable(skillImg);
			skill_drawable_map.put(key, drawable);
		}
        if (sk.id == -101) {
            img_one.setDrawable(drawable);
            if (sk.level > 0) {
                img_one.setColor(Color.WHITE);
            } else {
                img_one.setColor(Color.GRAY);
            }
        } else if (sk.id == -102) {
            img_two.setDrawable(drawable);
            if (sk.level > 0) {
                img_two.setColor(Color.WHITE);
            } else {
                img_two.setColor(Color.GRAY);
            }
        } else if (sk.id == -103) {
            img_three.setDrawable(drawable);
            if (sk.level > 0) {
                img_three.setColor(Color.WHITE);
            } else {
                img_three.setColor(Color.GRAY);
            }
        } else if (sk.id == -104) {
            img_four.setDrawable(drawable);
            if (sk.level > 0) {
                img_four.setColor(Color.WHITE);
            } else {
                img_four.setColor(Color.GRAY);
            }
        }
    }

    public void onSkillAdd(int heroId, SkillZ sk) {
        if (sk.id == -101) {
            img_one.setColor(Color.WHITE);
        } else if (sk.id == -102) {
            img_two.setColor(Color.WHITE);
        } else if (sk.id == -103) {
            img_three.setColor(Color.WHITE);
        } else if (sk.id == -104) {
            img_four.setColor(Color.WHITE);
        }
    }

    /**
     * Clears the countdown labels of the four skill buttons before redrawing icons for the
     * selected hero. The space, run and heal labels are left to refreshHeroCd.
     */
    private void resetSkillImage() {
        if(commonDrawable ==null){
			commonDrawable = game.getDrawable(R.image.touchpad_center);
		}
        one_sb.setLength(0);
        two_sb.setLength(0);
        three_sb.setLength(0);
        four_sb.setLength(0);
        lb_one.setText("");
        lb_two.setText("");
        lb_three.setText("");
        lb_four.setText("");
        GameBlockT myHero = getMyHero();
        if (myHero == null) {
            return;
        }
        doResetSkillImage(myHero);
    }

    private TextureRegionDrawable commonDrawable;
    private TextureRegionDrawable autoDirDrawable;

    /**
     * Sets the auto-direction icon only when the mode is on. onChangeAutoDir handles switching it
     * back to the common drawable.
     */
    private void doResetSkillImage(GameBlockT myHero) {
        for (int i = 0; i < myHero.skills.size; i++) {
            SkillZ sk = myHero.skills.get(i);
            initSkillImg(myHero.mid, sk);
        }
        if(autoDirDrawable ==null){
            autoDirDrawable = game.getDrawable(R.skill.autodir);
        }
        if (myHero.isAutoDir) {
            img_autoDir.setDrawable(autoDirDrawable);
        }

    }

    public void onDrive() {
        resetSkillImage();
    }

    public void onOffCar() {
        resetSkillImage();
    }

    public void onChangeAutoDir(boolean isAutoDir){
        if(isAutoDir){
            img_autoDir.setDrawable(autoDirDrawable);
        }else{
            img_autoDir.setDrawable(commonDrawable);
        }
    }

    /**
     * Turns the knob direction into one byte per 3 degrees: angleDeg gives 0 to 360, so the values
     * run from 0 to 119, for example 90 degrees gives 30. Nothing is queued if the hero is dead,
     * dizzy or in a pre-skill cooldown, or if the value equals the current or pending angle.
     */
    private void move(float dirX, float dirY) {
        GameBlockT hero = getMyHero();
        if (hero == null || !hero.alive) {
            return;
        }
        //麻痹状态下，无法移动
        if (hero.buffs[BuffTypeT.DIZZY] > 0) {
            return;
        }
        if (hero.isBeforeSkillCding(frameId)) {
            return;
        }
        touchVector.set(dirX, dirY);
        float angle = touchVector.angleDeg();

        byte newAngle = (byte) (angle / 3);
        //不能和前后的AngleY相同(防止插入重复的数据)
        if (hero.angle == newAngle || hero.toAngle == newAngle) {
            return;
        }
        // In first view, mids -78 and -79 snap the input to two headings only. Values 16 to 44
        // (roughly 48 to 135 degrees) become 30, values 75 to 104 (225 to 315 degrees) become 90,
        // and all other input is ignored.
        if (hero.isFirstView && (hero.mid == -78 || hero.mid == -79)) {
            if (newAngle > 15 && newAngle < 45) {
                hero.toAngle = 30;
                hero.angleChange = true;
            } else if (newAngle >= 75 && newAngle < 105) {
                hero.toAngle = 90;
                hero.angleChange = true;
            }
        } else {
            hero.toAngle = newAngle;
            hero.angleChange = true;
        }
    }

    private void renderShadow() {
        environment.render(camera, shadows);
        refreshShadow = false;
    }

    /**
     * Lays members out in pairs: even indices sit 100 above the screen centre and odd indices 100
     * below, with x = i/2*120 + 100. For example, index 3 is drawn at x 220. Each progress bar is
     * 100*f wide and 40 px under its portrait.
     */
    public void drawProgress() {
        if (roomDto == null) {
            return;
        }
        batch.begin();
        int x;
        int y;
        for (int i = 0; i < roomDto.members.length; i++) {
            MobaMemberDto m = roomDto.members[i];
            String textureName = UnitTypeHelper.getHeroPath(m.heroId);
            TextureRegion head = game.getTextureRegion(textureName);
            x = i / 2 * 120 + 100;
            y = game.HEIGHT / 2;
            if (i % 2 == 0) {
                y += 100;
            } else {
                y -= 100;
            }
            batch.draw(head, x, y, 100, 100);
            font.draw(batch, m.playerName, x, y - 10);
        }
        batch.end();

        renderer.setProjectionMatrix(batch.getProjectionMatrix());
        renderer.begin(ShapeRenderer.ShapeType.Filled);
        renderer.setColor(Color.GREEN);
        for (int i = 0; i < roomDto.members.length; i++) {
            MobaMemberDto m = roomDto.members[i];
            float f;
            if (m.isMy) {
                f = percent;
            } else {
                f = m.percent / 100f;
            }
            x = i / 2 * 120 + 100;
            y = game.HEIGHT / 2;
            if (i % 2 == 0) {
                y += 100;
            } else {
                y -= 100;
            }
            renderer.rect(x, y - 40, 100 * f,2);
        }
        renderer.end();
    }
    /**
     * Stores a remote member's reported percent for drawProgress. Only the first member whose
     * index matches is updated.
     */
    public void loadingUpdate(int playerIndex,int percent){
        for (MobaMemberDto member : roomDto.members) {
            if (member == null || member.index != playerIndex) {
                continue;
            }
            member.percent = percent;
            break;
        }
    }

    @Override
    public void draw() {
        // In multiplayer, rendering stays on the loading screen after local setup until the room
        // reports that every member has finished loading.
        if (inited && !singlePlayer && !roomDto.allLoadingDone) {
            super.draw();
            batch.begin();
            loadingBg.draw(batch, 1f);
            batch.end();
            drawProgress();
            return;
        }
        if (initTasks.size > 0) {
            // Posts one task per frame, so a heavy setup step never blocks more than one frame.
            // postRunnable runs it on the render thread before the next render.
            Runnable cmd = initTasks.pop();
            Gdx.app.postRunnable(cmd);
            super.draw();

            // The fraction of tasks already posted. With 6 tasks, the first pop leaves 5, giving 1
            // - 5/6, about 0.17.
            percent = 1 - initTasks.size * 1f / initTaskSize;
            batch.begin();
            loadingBg.draw(batch, 1f);
            batch.end();
            drawProgress();
            //重连的房间不上报加载进度
            if (!singlePlayer && !roomDto.reconnect) {
                // Sent as a whole percent, so 0.5 becomes 50. The request uses bytes 20 and 5.
                int pp = (int) (percent * 100);
                SocketUtil.get().sendAsync(Request.valueOf((byte) 20, (byte) 5, pp));
            }

            // Set as soon as the last task is posted. That task runs before the next draw, which
            // is the first one to take the render path below.
            if (initTasks.isEmpty()) {
                inited = true;
            }
            return;
        }

        // The ShapeRenderer stays open across the whole frame. Health bars and the minimap queue
        // shapes into it, and they are drawn at renderer.end() or whenever its buffer fills.
        renderer.begin(ShapeRenderer.ShapeType.Filled);

        float deltaTime = Gdx.graphics.getDeltaTime();
        secondTime +=deltaTime;
        // Screen projection of overhead labels runs about every 0.12 s rather than every frame. In
        // between, draw() reuses the last projected positions.
        boolean focusAndProject = secondTime > 0.12f;
        if(focusAndProject){
            secondTime = 0;
        }
        modelBatch.begin(camera);
        modelBatch.render(modelCache, environment);//墙壁，门洞等
        int i;
        //units 在view中
        for (i = 0; i < units.size; i++) {
            GameBlockT c = units.get(i);
            if (c.visible && c.isVisible(camera)) {
                c.render(modelBatch, null, deltaTime);
                // The drawing flag records whether the unit was in view this frame, so other code
                // can tell visible units from off-screen ones.
                c.drawing = true;
                if(!c.alive){
                    continue;
                }
                //阵营1的单位和魔石绘制头顶信息
                if (c.camp == 1
                        || c.mid == -6) {
                    if (focusAndProject) {
                        c.projectx(camera);
                    }
                    c.draw(renderer);
                }
            } else {
                c.drawing = false;
            }
        }

        for (i = 0; i < bullets.size; i++) {
            BaseBulletT b = bullets.get(i);
            if (b.alive) {
                if (b.isVisible(camera)) {
                    b.render(modelBatch, null, deltaTime);
                    b.drawing = true;
                } else {
                    b.drawing = false;
                }
            }
        }
        for (i = 0; i < rewards.size; i++) {
            RewardT r = rewards.get(i);
            if (r.alive && r.isVisible(camera)) {
                r.render(modelBatch, null, deltaTime);
                r.drawing = true;
            } else {
                r.drawing = false;
            }
        }

        modelBatch.end();
        batch.begin();

        // 绘制伤害值与描述
        for (i = 0; i < heros0.length; i++) {
            GameBlockT h = heros0[i];
            if (!h.alive||!h.isVisible(camera)) {
                continue;
            }
            h.drawText(batch, font);
        }
        for (i = 0; i < heros1.length; i++) {
            GameBlockT h = heros1[i];
            if (h != null && h.alive&&h.isVisible(camera)) {
                h.drawText(batch, font);
            }
        }
        Iterator<RewardT> iterator = rewardTexts.iterator();
        while (iterator.hasNext()) {
            RewardT next = iterator.next();
            // Floating reward texts are dropped once their showCount passes 64. Removal goes
            // through the iterator so the loop can continue safely.
            if (next.showCount > 64) {
                iterator.remove();
                continue;
            }
            if (focusAndProject) {
                next.projectx(camera);
            }
            next.drawText(batch, font);
        }
        batch.end();
        EffekUtilA.get().draw(deltaTime);
        super.draw();
        /*小地图*/
        miniMap.render(renderer, units, rewards);
        renderer.end();

        if(profiler.isEnabled()) {
            float drawCalls = profiler.getDrawCalls();
            float textureBindings = profiler.getTextureBindings();
            int shaderSwitches = profiler.getShaderSwitches();
            int calls = profiler.getCalls();
            float vertexCount = profiler.getVertexCount().value;
            System.out.println("c = " + calls + " dc= " + drawCalls + " tb= " + textureBindings + " ss= " + shaderSwitches + " v=" + vertexCount);
            profiler.reset();
        }

        if (Config.isFpsLimit) {
            sleep();
        }
    }

    private long start = System.currentTimeMillis();

    /**
     * Pads the frame to frameMillis milliseconds since the last call: if 20 ms were used, it
     * sleeps 13. start is reset after sleeping, so the next frame is timed from here.
     */
    public void sleep() {
        long now = System.currentTimeMillis();
        long used = now - start;
        if (used < frameMillis) {
            try {
                Thread.sleep(frameMillis - used);
            } catch (InterruptedException e) {

            }
        }
        start = System.currentTimeMillis();
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        if(!inited){
            return false;
        }
        dragX = screenX;
        dragY = screenY;
        touchMinimap = miniMap.touchDown(screenX, screenY);
        return super.touchDown(screenX, screenY, pointer, button);
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        if(!inited){
            return false;
        }
        if (isDragArea(screenX, screenY)) {
            touchDraggeding = true;
            // Drag deltas are taken as fractions of the screen, and y is flipped because screen y
            // grows downward. For example, on a 1000 px wide screen, moving from x 600 to 650
            // gives 0.05, which pans the overhead camera 3 units along x.
            float stageX = (float) (screenX - dragX) / Gdx.graphics.getWidth();
            float stageY = (float) (dragY - screenY) / Gdx.graphics.getHeight();
            dragX = screenX;
            dragY = screenY;
			GameBlockT myHero = getMyHero();
			// With a live first-view hero, a horizontal drag only raises a turn flag for
			// collectFrameAction, where a leftward drag means right. A purely vertical drag tilts
			// the camera by 0.05 locally.
			if(myHero!=null&&myHero.isFirstView) {
                if(myHero.alive){
                    boolean needTo = true;
                    if (stageX < 0) {
                        myHero.rightChange = true;
                    } else  if(stageX > 0){
                        myHero.leftChange = true;
                    }else {
                        needTo = false;
                    }
                    if(!needTo){
                        if (stageY > 0) {
                            camera.direction.y += 0.05f;
                            camera.update();
                        } else if (stageY < 0) {
                            camera.direction.y -= 0.05f;
                            camera.update();
                        }
                    }
                }else{
                    // A dead first-view hero with the field of view still at 67 can only tilt.
                    // Once the view is overhead, drags pan the camera.
                    if(stageX==0&&camera.fieldOfView==67){
                        if (stageY > 0) {
                            camera.direction.y += 0.05f;
                            camera.update();
                        } else if (stageY < 0) {
                            camera.direction.y -= 0.05f;
                            camera.update();
                        }
                    }else{
                        camera.position.add(stageX * 60, 0, -stageY * 50);
                        camera.update();
                    }
                }
			}else{
                camera.position.add(stageX * 60, 0, -stageY * 50);
                camera.update();
            }
        }
        return super.touchDragged(screenX, screenY, pointer);
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        if(!inited){
            return false;
        }
        touchDraggeding = false;
        touchMinimap = false;
        return super.touchUp(screenX, screenY, pointer, button);
    }

    /*重连时先执行服务器保存的旧帧*/
    private void fixedUpdateOld() {
        if(roomDto!=null&&roomDto.reconnect) {
            int frameSize = roomDto.currFrameId;//服务器认为最新的帧
            byte[] frames = FrameHelper.getPushBytes(roomDto.frames, 0, frameSize, memberSize, 1);
            System.out.println("开始重连旧帧... 帧大小 = " + frames.length + " end = " + frameSize);
            fixedUpdateDecode0(frameSize, frames, frames.length, false);
            updateFrameUdp(frameSize, KeysT.NONE);
            System.out.println("完成重连旧帧...并向服务端要的开始帧ID = " + frameSize + " 当前帧ID = " + frameId);
            StageTeamSelectT.roomDto = null;
            StageTeamSelectT instance = game.getStage(StageTeamSelectT.class);
            if (instance != null) {
                instance.registered = false;
            }
        }
    }

    /*执行服务器发来的帧数据，然后采集本地操作*/
    public void fixedUpdateDecode(int frameSize, byte[] frames, int length, boolean send) {
        fixedUpdateDecode0(frameSize, frames, length, send);
        collectFrameAction();
    }

    public void fixedUpdateDecode0(int frameSize, byte[] frames, int length, boolean send) {
        /*目前的帧大于服务器过来的帧时*/
        if (frameId > frameSize) {
            updateFrameUdp(frameId, KeysT.NONE);
            return;
        }
        /*没有操作数据，以空操作推进到服务器帧*/
        if (length <= 4) {
            for (int i = 0; i < actions.length; i++) {
                actions[i] = KeysT.NONE;
            }
            for (int i = frameId; i < frameSize; i++) {
                perFixedUpdate(frameId, send, actions);
                increaseFrameId(send);
            }
            return;
        }
        // Records follow a 4-byte header. Each record is a big-endian 4-byte frame id plus
        // memberSize action bytes, so with 2 members a buffer holding 3 records is 4 + 3*6 = 22
        // bytes long.
        int i = 4;//排除自增ID
        while (i < length) {
            //取[前4位frameID]
            int serverFrameId = ((frames[i + 3] & 0xFF)
                    | ((frames[i + 2] & 0xFF) << 8)
                    | ((frames[i + 1] & 0xFF) << 16)
                    | ((frames[i] & 0xFF) << 24));
            i += 4;
            //如果服务器不规范，返回的帧超过了最后要求帧
            if (serverFrameId > frameSize) {
                break;
            }
            /*自己客户端跑的快时，此位置的帧已执行过，跳过不处理*/
            if (serverFrameId < frameId) {
                // Skips the action bytes of a frame already applied, keeping i aligned on the next
                // record.
                i += memberSize;
                continue;
            }

            // Gaps are filled with idle frames. For example, at frameId 10 with a record for frame
            // 12, frames 10 and 11 run empty, and then frame 12 runs with the record's actions.
            if (serverFrameId > frameId) {
                // 服务器给的帧领先我的帧。
                for (int p = 0; p < actions.length; p++) {
                    //填充此之间帧的操作为空
                    actions[p] = KeysT.NONE;
                }
                for (int a = frameId; a < serverFrameId; a++) {
                    perFixedUpdate(frameId, send, actions);
                    increaseFrameId(send);
                }
            }
            {
                for (int playerIndex = 0; playerIndex < actions.length; playerIndex++) {
                    actions[playerIndex] = frames[i];
                    i++;
                }
                perFixedUpdate(frameId, send, actions);
                increaseFrameId(send);
            }
        }
        // Trailing frames up to frameSize that had no record also run idle, so frameId always ends
        // at frameSize or above.
        if (frameId < frameSize) {
            //填充此之间帧的操作为空
            for (int p = 0; p < actions.length; p++) {
                actions[p] = KeysT.NONE;
            }
            for (int a = frameId; a < frameSize; a++) {
                perFixedUpdate(frameId, send, actions);
                increaseFrameId(send);
            }
        }
    }

    public void increaseFrameId(boolean send) {
        frameId++;
        chaperFrameId++;
    }

    /**
     * Sends exactly one action per frame, picked in priority order. A pending stage action comes
     * first, then nothing if the hero is dead or missing, then view change, left and right turns,
     * the hero's key and finally a new angle. Lower-priority flags stay set and go out on later
     * frames.
     */
    public void collectFrameAction() {
        if (!running) return;
        if (keyChange) {
            updateFrameUdp(frameId, toKey);
            keyChange = false;
        } else {
            GameBlockT myHero = getMyHero();
            if (myHero == null || !myHero.alive) {
                updateFrameUdp(frameId, KeysT.NONE);
            } else if (myHero.viewChange) {
                updateFrameUdp(frameId, KeysT.VIEW_CHANGE);
                myHero.viewChange = false;
            } else if (myHero.isFirstView && myHero.leftChange) {
                updateFrameUdp(frameId, KeysT.LEFT);
                myHero.leftChange = false;
            } else if (myHero.isFirstView && myHero.rightChange) {
                updateFrameUdp(frameId, KeysT.RIGHT);
                myHero.rightChange = false;
            } else if (myHero.keyChange) {
                updateFrameUdp(frameId, myHero.toKey);
                myHero.keyChange = false;
            } else if (myHero.angleChange) {
                updateFrameUdp(frameId, myHero.toAngle);
                myHero.angleChange = false;
            } else {
                updateFrameUdp(frameId, KeysT.NONE);
            }
        }
    }

    /**
     * In singlePlayer the action is only stored on the hero for the next timer tick. Otherwise it
     * is sent over UDP as a big-endian frame id, with the action appended when it is not NONE. For
     * example, frame 300 becomes bytes 0, 0, 1, 0x2C.
     */
    public void updateFrameUdp(int frameId, byte action) {
        if(singlePlayer){
            getMyHero().nextAction = action;
            return;
        }
        if (action == KeysT.NONE) {
            //大端存储
            frameOnlyBytes[0] = (byte) ((frameId >> 24) & 0xFF);
            frameOnlyBytes[1] = (byte) ((frameId >> 16) & 0xFF);
            frameOnlyBytes[2] = (byte) ((frameId >> 8) & 0xFF);
            frameOnlyBytes[3] = (byte) (frameId & 0xFF);
            UdpClient.get().send(frameOnlyBytes);
        } else {
            frameActionBytes[0] = (byte) ((frameId >> 24) & 0xFF);
            frameActionBytes[1] = (byte) ((frameId >> 16) & 0xFF);
            frameActionBytes[2] = (byte) ((frameId >> 8) & 0xFF);
            frameActionBytes[3] = (byte) (frameId & 0xFF);
            frameActionBytes[4] = action;
            UdpClient.get().send(frameActionBytes);
        }
    }

    /**
     * Applies one lockstep frame. Meta actions come first, then unit, bullet and reward updates,
     * then the win or loss check, wave spawning and periodic upkeep. send is false during
     * reconnect replay, which suppresses hero-swap UI, reward texts and cooldown labels, but the
     * world state changes the same way.
     */
    public void perFixedUpdate(int frameId, boolean send, byte[] actions) {
        byte action;
        for (int playerIndex = 0; playerIndex < actions.length; playerIndex++) {
            action = actions[playerIndex];
            // Action bytes from -90 to -70 buy a second hero and -69 to -9 buy an army unit.
            // SELECT_HERO swaps the selected hero only when a second hero exists. Positive bytes
            // such as move angles fall outside these ranges and are handled only by the hero's own
            // fixedUpdate.
            if (action == KeysT.SELECT_HERO) {
                if (heros1[playerIndex] != null) {
                    if (heros0[playerIndex].selected) {
                        heros1[playerIndex].selected = true;
                        heros0[playerIndex].selected = false;
                    } else {
                        heros0[playerIndex].selected = true;
                        heros1[playerIndex].selected = false;
                    }
                    if (playerIndex == myIndex) {
                        onchangeHero(send);
                    }
                }
            } else if (action >= -90
                    && action <= -70) {
                addHero1(playerIndex, action);
            } else if (action > -70
                    && action <= -9) {
                addArmy(playerIndex, action);
            }
        }
        int enemyCount = 0;
        int myHeroCount = 0;
        Iterator<GameBlockT> iterator = units.iterator();
        while (iterator.hasNext()) {
            GameBlockT bt = iterator.next();
            if (bt.alive) {
                // Only a player's selected hero receives that player's action. All other units,
                // including the unselected hero, step with NONE.
                if (bt.isHero && bt.selected) {
                    bt.fixedUpdate(frameId, actions[bt.heroIndex], send);
                } else {
                    bt.fixedUpdate(frameId, KeysT.NONE, send);
                }
            } else {
                //死亡过程中
                if (bt.visible) {
                    bt.onDeading();
                }
                if (bt.canRevive) {
                    countRevive(bt, frameId);
                } else {
                    // A dead unit without revives is removed once its death sequence has made it
                    // invisible. Type 2 and higher units are also freed and taken out of shadows,
                    // which schedules a shadow redraw.
                    if (!bt.visible) {
                        if (bt.shadow != null) {
                            bt.shadow.free();
                        }
                        iterator.remove();
                        if (bt.type >= 2) {
                            bt.freex();
                            Iterator<GameObjectT> shadowIterator = shadows.iterator();
                            while (shadowIterator.hasNext()) {
                                GameObjectT next = shadowIterator.next();
                                if (next == bt) {
                                    shadowIterator.remove();
                                    refreshShadow = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            // Camp-2 units count as remaining enemies while they still have revives left, so a
            // dying enemy that can come back keeps the chapter open.
            if (bt.camp == 2 && bt.reviveCount <= bt.reviveMax) {
                enemyCount++;
            }
            if (bt.isHero
                    && bt.camp == 1
                    && bt.reviveCount <= bt.reviveMax) {
                myHeroCount++;
            }
        }

        Iterator<BaseBulletT> bulletIterator = bullets.iterator();
        while (bulletIterator.hasNext()) {
            BaseBulletT b = bulletIterator.next();
            if (b.alive) {
                b.fixedUpdate(frameId, send);
            } else {
                bulletIterator.remove();
                b.free();
            }
        }
        Iterator<RewardT> rewardIterator = rewards.iterator();
        while (rewardIterator.hasNext()) {
            RewardT r = rewardIterator.next();
            if (!r.alive) {
                r.removeFromArea();
                rewardIterator.remove();
                // Collected rewards stay in the world list until this point. Live frames then hand
                // the ones in view to rewardTexts for the floating text.
                if (send) {
                    if(!r.isVisible(camera)){
                        continue;
                    }
                    rewardTexts.add(r);
                }
            }
        }
        // 当前的关卡的character全部死亡，下一关
        if (center.alive) {
            if (myHeroCount == 0 || frameId >= roomDto.maxFrameId) {
                showResult(false, roomDto.mapId);
                endGame();
            } else {
                if (isRefreshEnemy && enemyCount == 0) {
                    if (roomDto.mapId >= 49) {
                        showResult(true, roomDto.mapId);
                        endGame();
                    } else {
                        nextChapter();
                    }
                }
            }
        } else {
            showResult(false, roomDto.mapId);
            endGame();
        }
        //每32帧刷出一波小怪
        if (chaperFrameId > 0 && chaperFrameId < 600 && (chaperFrameId & 0x1f) == 0) {
            LevelRule.createEnemy(this, chaperFrameId >> 5);
            isRefreshEnemy = true;
        }

        // Upkeep runs only on multiples of 10, so the inner checks on 60, 20 and 400 fire on
        // multiples of those numbers.
        if (frameId % 10 == 0) {
            if (frameId == 50) {
                for (int i = 0; i < units.size; i++) {
                    GameBlockT unit = units.get(i);
                    if (unit.isHero) {
                        unit.noActionCnt = 400;
                    }
                }
                GameBlockT.NO_ACTION_LIMIT = 400;
            }
            if (isRefreshReward && frameId % 60 == 0) {
                randomReward();
                isRefreshReward = false;
            }
            if (refreshShadow && frameId % 20 == 0) {
                renderShadow();
            }
            delayClearChat(frameId);
        }
        if (send) {
            onMyPerFrame();
        }
    }

    /**
     * Stops input collection and the singlePlayer timer. In multiplayer it also notifies the
     * server with bytes 20 and 9.
     */
    private void endGame() {
        running = false;
        if (future != null) {
            future.cancel(true);
        }
        if (!singlePlayer) {
            SocketUtil.get().sendAsync(Request.valueOf((byte) 20, (byte) 9, null));
        }
    }

    /**
     * Counts frames while the unit is dead. When the count passes reviveTimeMax, one revive is
     * used: for example, with a maximum of 100, frame 101 resets the timer and raises reviveCount.
     * Failed placement still uses up that attempt, and the unit tries again after another full
     * wait.
     */
    public void countRevive(GameBlockT block, int frameId) {
        block.reviveTime++;
        if (block.reviveTime > block.reviveTimeMax) {
            block.reviveTime = 0;
            block.reviveCount++;
            if (block.reviveCount > block.reviveMax) {
                block.canRevive = false;
            } else {
                if (placeAtReviveCell(block)){
                    block.revive();
                    block.onIdle();
                    block.addBuff(frameId, BuffTypeT.GOD);
                }
            }
        }

    }

    /**
     * Returns false when the revive cell has no area or the area is full. Otherwise it moves the
     * unit to the cell centre, re-registers it in the area and updates its cell.
     */
    public boolean placeAtReviveCell(GameBlockT block) {
        int i = block.reviveI;
        int j = block.reviveJ;
        AreaT area = AoiCheckT.getArea(i, j);
        if (area == null) {
            System.out.println(i + " - " + j + " not exit list");
            return false;
        }
        if (area.isFull()) {
            return false;
        }
        block.setPosition(i * 4 + 2
                , 0
                , j * 4 + 2);
        block.onModelFinish();
        area.add(block);
        block.i = i;
        block.j = j;
        return true;
    }

    public void onMyPerFrame() {
        GameBlockT myHero = getMyHero();
        if (myHero == null || !myHero.alive) {
            return;
        }
        refreshHeroCd(myHero);

    }

    /**
     * Skill slots map to labels by position: 0 is space, 1 to 4 are the numbered skills, 5 is run
     * and 6 is heal. Later slots are ignored. The countdown is frames left / 10, so 250 frames
     * left shows 25.
     */
    private void refreshHeroCd(GameBlockT myHero) {
        int frame;
        int countdown;
        for (int i = 0; i < myHero.skills.size; i++) {
            SkillZ sk = myHero.skills.get(i);
            if (sk.level > 0 && !sk.isCdEnd(frameId)) {
                frame = sk.cdEndFrameId - frameId;
                countdown = frame / 10;
                switch (i) {
                    case 0 -> {
                        space_sb.setLength(0);
                        space_sb.append(countdown);
                        lb_space.setText(space_sb.toString());
                    }
                    case 1 -> {
                        one_sb.setLength(0);
                        one_sb.append(countdown);
                        lb_one.setText(one_sb.toString());
                        img_one.setColor(Color.GRAY);
                    }
                    case 2 -> {
                        two_sb.setLength(0);
                        two_sb.append(countdown);
                        lb_two.setText(two_sb.toString());
                        img_two.setColor(Color.GRAY);
                    }
                    case 3 -> {
                        three_sb.setLength(0);
                        three_sb.append(countdown);
                        lb_three.setText(three_sb.toString());
                        img_three.setColor(Color.GRAY);
                    }
                    case 4 -> {
                        four_sb.setLength(0);
                        four_sb.append(countdown);
                        lb_four.setText(four_sb.toString());
                        img_four.setColor(Color.GRAY);
                    }
                    case 5 -> {
                        run_sb.setLength(0);
                        run_sb.append(countdown);
                        lb_run.setText(run_sb.toString());
                        img_run.setColor(Color.GRAY);
                    }
                    case 6 -> {
                        hpadd_sb.setLength(0);
                        hpadd_sb.append(countdown);
                        lb_hpadd.setText(hpadd_sb.toString());
                        img_hpadd.setColor(Color.GRAY);
                    }
                }
            } else {
                // The label is cleared and the icon restored only if a countdown is showing, which
                // avoids resetting the text on every frame.
                switch (i) {
                    case 0 -> {
                        if (space_sb.length() > 0) {
                            space_sb.setLength(0);
                            lb_space.setText(space_sb.toString());
                        }
                    }
                    case 1 -> {
                        if (one_sb.length() > 0) {
                            one_sb.setLength(0);
                            lb_one.setText(one_sb.toString());
                            img_one.setColor(Color.WHITE);
                        }
                    }
                    case 2 -> {
                        if (two_sb.length() > 0) {
                            two_sb.setLength(0);
                            lb_two.setText(two_sb.toString());
                            img_two.setColor(Color.WHITE);
                        }
                    }
                    case 3 -> {
                        if (three_sb.length() > 0) {
                            three_sb.setLength(0);
                            lb_three.setText(three_sb.toString());
                            img_three.setColor(Color.WHITE);
                        }
                    }
                    case 4 -> {
                        if (four_sb.length() > 0) {
                            four_sb.setLength(0);
                            lb_four.setText(four_sb.toString());
                            img_four.setColor(Color.WHITE);
                        }
                    }
                    case 5 -> {
                        if (run_sb.length() > 0) {
                            run_sb.setLength(0);
                            lb_run.setText(run_sb.toString());
                            img_run.setColor(Color.WHITE);
                        }
                    }
                    case 6 -> {
                        if (hpadd_sb.length() > 0) {
                            hpadd_sb.setLength(0);
                            lb_hpadd.setText(hpadd_sb.toString());
                            img_hpadd.setColor(Color.WHITE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Every 400 frames the oldest chat line is removed, so messages fade out one at a time.
     */
    public void delayClearChat(int frameId) {
        if (frameId > 0 && frameId % 400 == 0) {
            if (chatQueue.size() > 0) {
                chatQueue.removeFirst();
                refreshChatView();
            }
        }
    }

    /**
     * Ignored once running is false, so it shows at most once per run. The dialog appears 2 s
     * later on the render thread and receives heros0 as the ranking.
     */
    public void showResult(boolean win, int level) {
        if (!running) {
            return;
        }
        System.out.println("frameId = " + frameId + " AStar.path_map.size() -->  " + AStar.path_map.size());
        /*两秒后显示统计结果*/
        ExecutorHelper.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000L);
                } catch (InterruptedException e) {
                }
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        DialogTeamResultT.rank = heros0;
                        DialogTeamResultT.win = win;
                        DialogTeamResultT.level = level;
                        DialogTeamResultT.singlePlayer = singlePlayer;
                        game.showDialog(DialogTeamResultT.class);
                        game.playSoundMp3("audio/5.ogg",1);
                    }
                });
            }
        });
    }

    /**
     * Camera drags start only on the right 60% of the screen, excluding the bottom-right block
     * where x > 71% and y > 58% of the screen. For example, on a 1000x600 screen, (800, 500) is
     * rejected and (800, 200) is accepted.
     */
    private boolean isDragArea(int x, int y) {
        final int w = Gdx.graphics.getWidth();
        final int h = Gdx.graphics.getHeight();
        //x 左右拖动，y 上下拖动
        if (x < 0.4 * w) {
            return false;
        }
        return !(x > w * 0.71) || !(y > h * 0.58);
    }

    private void initChatView() {
        initChatTable();
    }

    /**
     * The name is cut to 9 characters here as well, so chat rows match the hero labels.
     */
    public void addNewChat(ChatDto cdto) {
        //名字最多保留9个字符
        if (cdto.getName() != null && cdto.getName().length() > 9) {
            cdto.setName(cdto.getName().substring(0, 9));
        }
        addChat(cdto);
        refreshChatView();
    }

    /**
     * Renames the member's first hero when it exists.
     */
    public void addNewMember(MobaMemberDto m) {
        if(heros0!=null&& m.index < heros0.length){
            String name = m.playerName;
	        if(name.length() > 9){
	        	name = name.substring(0,9);
	        }
	        heros0[m.index].name = name;
	        font.appendText(name);
        }
    }

    private void initChatTable() {
        chatTable = new Table();
        chatTable.bottom();
        chatTable.padLeft(getWidth() / 2 - 50).padBottom(2);
        addActor(chatTable);
    }

    /**
     * Keeps at most the 4 newest messages.
     */
    public void addChat(ChatDto cdto) {
        chatQueue.add(cdto);
        if (chatQueue.size() > 4) {
            chatQueue.removeFirst();
        }
    }


    /**
     * Rebuilds every row from chatQueue: the name, then the content in green, both at 0.7 scale.
     */
    public void refreshChatView() {
        chatTable.clearChildren();
        if (chatQueue.isEmpty()) {
            return;
        }
        for (ChatDto dto : chatQueue) {
            if (dto == null) {
                continue;
            }
            UI lb_name = game.getLabel(dto.getName() + ": ")
                    .setFontScale(0.7f)
                    .setAlignment(Align.topLeft);

            chatTable.add(lb_name.getActor()).minSize(16).padLeft(300);

            UI lb_content = game.getLabel(dto.getContent())
                    .setColor(Color.GREEN)
                    .setFontScale(0.7f)
                    .setAlignment(Align.topLeft);

            chatTable.add(lb_content.getActor()).minSize(16).padLeft(60);
            chatTable.row();
        }
    }

    @Override
    public void dispose() {
        // Disposables
        System.out.println("StageGame dispose call!");
        // Releases the GPU resources that this stage created itself.
        modelBatch.dispose();
        modelCache.dispose();
        renderer.dispose();
    }
}
