/*
 * Shows up to four live camera streams in a two-by-two grid, one PlayerCore per pane, with an
 * eight-button channel strip, pan-tilt-zoom and preset controls, recording, snapshots,
 * push-to-talk audio and alarm alerts. Every per-pane array (cores, records, channels, titles,
 * group counters) is indexed by pane 0 to 3, and CurrentSelectPlayer picks the pane that the
 * buttons, the channel strip and the title act on. onCreate restores the four saved records, sets
 * up the cores and can auto-play them. It then starts a thread that every 500 ms posts each pane's
 * player state to myhandler, which updates the status bar and buttons, retries failed connections,
 * plays alarm sounds and shows login errors. Devices chosen in other activities arrive through
 * static StreamData fields and are loaded by onActivityPlay or getChannel, while BackExe writes
 * the four records back to XML before stopping the cores and ending the process.
 */
package com.qualaRia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.PaintDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Player.Core.PlayerCore;
import com.Player.Source.TAlarmFrame;
import com.SearchSource.Utility;
import com.qualaRia.Device.ReadXML;
import com.qualaRia.Device.Record;
import com.qualaRia.Device.SaveRecord;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Both listener interfaces are served by this activity: onTouch handles the video panes, channel
 * buttons, preset buttons and PTZ buttons, and onClick handles the control-point buttons; other
 * buttons get their own inner listeners.
 */
public class Live4Preview extends Activity implements OnClickListener,OnTouchListener  {
         
	/**
	 * Static, so other classes can read it; it is re-read from Option.Read in onCreate and again
	 * after every activity result, so changes made in the options screen take effect on return.
	 */
	public static OptionInfo optionInfo;

	private final static String LOG_TAG = "AndroidV2";
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult.
	 */
	public final static int RESULT_HISTORY = 1;
	public final static int RESULT_MangerDeviceList = 2;
	public final static int RESULT_OPTION = 110;
	public final static int SAVE_REQUEST = 724;
	public final static int PASSWORD = 1024;
	public final static int RESULT_SNAP = 5;
	MediaPlayer mediaPlayerAlarm = null;
    static final String OWSP_KANGTOP_P2P_COMPANY_IDENTITY = "<KANGTOP_P2P_COMPANY_IDENTITY>";
    static final String OWSP_RAYSHARP_P2P_COMPANY_IDENTITY = "<RAYSHARP_P2P_COMPANY_IDENTITY>";
    static final String OWSP_HHDIGITAL_P2P_COMPANY_IDENTITY = "<HHDIGITAL_P2P_COMPANY_IDENTITY>";
    static final String OWSP_AEBELL_P2P_COMPANY_IDENTITY = "<AEBELL_P2P_COMPANY_IDENTITY>"; 
    static final String OWSP_SZSTREAMING_P2P_COMPANY_IDENTITY = "<SZSTREAMING_P2P_COMPANY_IDENTITY>";
    static final String OWSP_NEWRAYSHARP_P2P_COMPANY_IDENTITY = "<NEWRAYSHARP_P2P_COMPANY_IDENTITY>";
    static final String OWSP_JINGHUI_P2P_COMPANY_IDENTITY = "<JINGHUI_P2P_COMPANY_IDENTITY>";
    static final String OWSP_XIONGMAI_P2P_COMPANY_IDENTITY = "<XIONGMAI_P2P_COMPANY_IDENTITY>";
    static final String OWSP_HBGK_P2P_COMPANY_IDENTITY = "<HBGK_P2P_COMPANY_IDENTITY>";
    static final String OWSP_JIUANGD_P2P_COMPANY_IDENTITY = "<JIUANGD_P2P_COMPANY_IDENTITY>";
	/**
	 * Set true while the device list is open; onResume and onPause then skip their automatic
	 * replay and stop, and the device-list result clears it again.
	 */
	private boolean isPause = false;
	/**
	 * Parallel to IButtonPtz_List: the button at index i sends the command at index i, so
	 * imgbtnzoomIn (index 4) sends ACTION_ZOOMADD (6) and imgbtnUp (index 0) sends MD_UP (9). Both
	 * arrays must keep the same order and the length of 10 used by the loop in onCreate.
	 */
	private final int[] PTZ_List = {MD_UP,MD_DOWN,MD_LEFT,MD_RIGHT,ACTION_ZOOMADD,ACTION_ZOOMReduce,
			ACTION_FOCUSADD,ACTION_FOCUSReduce,ACTION_Circle_Add,ACTION_Circle_Reduce};
	private final int[] IButtonPtz_List = {R.id.imgbtnUp,R.id.imgbtnDown,R.id.imgbtnLeft,R.id.imgbtnRight
			,R.id.imgbtnzoomIn,R.id.imgbtnzoomOut,
			R.id.imgbtnPullIn,R.id.imgbtnPullOut,R.id.imgbtnAperTure,R.id.imgbtnChanging};
	/**
	 * The eight channel buttons; their labels are group * 8 + i + 1, so the strip shows one group
	 * of eight channels at a time.
	 */
	private final int[] IButton_List = {R.id.ch1,R.id.ch2,R.id.ch3,R.id.ch4,R.id.ch5,R.id.ch6,R.id.ch7,R.id.ch8};
	/**
	 * Channels per group; all group math divides or takes the remainder by this value, and it also
	 * sizes mCHChanel.
	 */
	int ChannelNumEveryGroup = 8;
	private ImageButton[] mCHPtz = new ImageButton[10];
	private Button[] mCHChanel = new Button[ChannelNumEveryGroup];
	/**
	 * Per-pane group state: mGroupNbr is the group shown on the strip, GroupNum the number of
	 * groups from groupCount, and ChannelNum the device's channel count. onCreate starts them at
	 * 0, 1 and 24 before the saved records overwrite them.
	 */
	int[] mGroupNbr = new int[4];
	int [] GroupNum = new int[4];
	int [] ChannelNum = new int[4];
	public String CompanyID ="";
	/**
	 * Direction codes sent through SetPtzEx; a press sends a direction and the release sends
	 * MD_STOP (0), so the camera moves only while the button is held.
	 */
	public static final byte MD_STOP = 0;
	public static final byte MD_UP   = 9;
	public static final byte MD_DOWN = 10;
	public static final byte MD_LEFT = 11;
	public static final byte MD_RIGHT = 12;
	public static final byte MD_LEFT_UP   = 21;
	public static final byte MD_RIGHT_UP = 23;	
	public static final byte MD_LEFT_DOWN = 22;	
	public static final byte MD_RIGHT_DOWN = 24;
	
	public static final byte ACTION_ZOOMReduce = 5;
	public static final byte ACTION_ZOOMADD   = 6;
	public static final byte ACTION_FOCUSADD = 7;
	public static final byte ACTION_FOCUSReduce   = 8;
	public static final byte ACTION_Circle_Add = 13;
	public static final byte ACTION_Circle_Reduce = 14;
	/**
	 * Static flag read by the polling thread: while false, for example while the device list is
	 * open, no state messages are posted.
	 */
	public static  boolean IsinPlayerView = true;
	/**
	 * Preset-control commands, used through controlPtz: auto run, go to, set and clear a preset
	 * position.
	 */
	public static final byte ACTION_AUTO_RUN = 0xf;
	public static final byte ACTION_GOTO_PRESET_POSITION=0x10;
	public static final byte ACTION_SET_PRESET_POSITION=0x11;
	public static final byte ACTION_CLEAR_PRESET_POSITION=0x12;
	
	public boolean BADviewEnable = true;
	/**
	 * Return value of onTouch for the channel buttons: false after ACTION_DOWN and true after
	 * ACTION_UP.
	 */
	public boolean flag = false;//设置通道作为标志位
	
	public boolean IMEILicense = false;
	public ImageView[] mImageView = new ImageView[4];

	private LinearLayout[] ImageLinearLayout = new LinearLayout[4];
	private LinearLayout[] LinearLayout_Group = new LinearLayout[2];
	
	public AnimationDrawable[] rocketAnimation = new AnimationDrawable[4]; 
	
	/**
	 * One player core per pane; Player_Chanel holds each pane's zero-based channel and
	 * CurrentRecord the device data that BackExe saves and onCreate restores.
	 */
	public PlayerCore[] mPlayerCore = new PlayerCore[4];
	public int[] Player_Chanel = new int[4];
	public String[] Player_Title = new String[4];
	public Record[] CurrentRecord = new Record[4];
	/**
	 * Index (0 to 3) of the selected pane; a touch on a pane image changes it.
	 */
	int CurrentSelectPlayer = 0;
	int screenWidth = 0;
	int screenHeight = 0;
	
	/**
	 * Per-pane count of state-3 (connect fail) reports; myhandler replays the pane once the count
	 * passes 5 and resets it to 0.
	 */
	public int[] ConnectFailIndex = new int[4];
	/**
	 * The wake lock is acquired in onResume and released in onPause, so the full wake lock is held
	 * only while the activity is in front.
	 */
	PowerManager powerManager = null;
	WakeLock wakeLock = null;
	/**
	 * Index 0 auto run, 1 go to preset, 2 set preset, 3 clear preset; onClick and the preset
	 * buttons pick commands by these indices.
	 */
	private int[] controlPtz = new int[]{ACTION_AUTO_RUN,ACTION_GOTO_PRESET_POSITION,ACTION_SET_PRESET_POSITION,ACTION_CLEAR_PRESET_POSITION};
	private Handler myhandler = null;
	private Handler ptzhandler = null;
	/**
	 * Loop condition of the polling thread; BackExe, ExitDialog, onDestroy and a failed license
	 * check set it false to end the loop.
	 */
	private boolean ThreadisTrue = false;
	public int curposx = 0;
	public int curposy = 0;
	public int curposindex = 0;
	public int curposindexy = 0;
	//控制原点 弹窗
	private PopupWindow controlPointPop;
	/**
	 * Shows the chosen control point; tapping it opens the popup of sixteen numbers built in
	 * onClick.
	 */
	private TextView controlPointnumber;
	private Button controlSet;
	private Button controlCall;
	private Button controlDelete;
	private Button controlCircle;
	//预置点
	private LinearLayout Preset;
	//操作条
	private LinearLayout mPtzLinear;
	private LinearLayout mPlayLinear;
	private RelativeLayout top;
	private RelativeLayout relativeAll;
	private LinearLayout playerone;
	//状态条
	public TextView mStatusBar;
	private TextView mTitle;
	
	
	private ImageButton mPlay;
	private ImageButton mPause;
	private ImageButton mFull;
	private ImageButton mSnap;//截屏按钮
	private ImageButton mAlarmBt;
	private LinearLayout mCLinear;
	private ImageButton mGroup_Back;
	private ImageButton mRecord;
	private ImageButton mPPTaudio;
	private ImageButton mGroup;
	private Button mPtzbtn;
	private Button SwitchBtn;
	private LinearLayout newAdd;
	private LinearLayout StatuLinear;
	private Bundle extras;
	private String deviceName,address,port,username,password,maxChannel;
	private LinearLayout PlayFourViewLinear;
	private RelativeLayout TitleLinear;
	public int channel = 0;
	private boolean isStopCloudCommand = false;
	/**
	 * Copy of the alarm last seen, kept apart from the shared PlayerCore.LastAlarmFrame; comparing
	 * the two tells a new alarm from a repeat, and a null Address means no alarm is waiting to be
	 * shown.
	 */
	private TAlarmFrame lastAlarmFrame = new TAlarmFrame();
	private boolean direction_click = false;// 判断八方向是否点击
	/**
	 * True while one pane fills the grid; in that state a single tap on the pane shows or hides
	 * the eight-direction pad.
	 */
	private boolean isFullScreen = false;//判断是否为全屏
	private boolean isShowingDirection = false;//判断八方向是否显示
	//新的8方向
	private Button []directionBtn = new Button[8];
	private LinearLayout eight_Direction;
	/**
	 * Parallel to PTZ_List_NewEight: direction button i sends the direction code at index i, so
	 * eight_left_up (index 4) sends MD_LEFT_UP (21).
	 */
	private int direction_id[] = {R.id.eight_up,R.id.eight_down,R.id.eight_left,R.id.eight_right
			,R.id.eight_left_up,R.id.eight_right_up,R.id.eight_left_down,R.id.eight_right_down};
	/** 新八方向的ptz  */
	private int PTZ_List_NewEight[] = {MD_UP,MD_DOWN,MD_LEFT,MD_RIGHT,MD_LEFT_UP
						,MD_RIGHT_UP,MD_LEFT_DOWN,MD_RIGHT_DOWN};
	/**
	 * The sixteen number cells of the control-point popup; tapping cell i sets point to i + 1.
	 */
	private int tv_id[] = {R.id.control_tv1,R.id.control_tv2,R.id.control_tv3,R.id.control_tv4,R.id.control_tv5,R.id.control_tv6
		,R.id.control_tv7,R.id.control_tv8,R.id.control_tv9,R.id.control_tv10,R.id.control_tv11,R.id.control_tv12
		,R.id.control_tv13,R.id.control_tv14,R.id.control_tv15,R.id.control_tv16};
	private int btnpreset_id[] = {R.id.btnpreset0,R.id.btnpreset1,R.id.btnpreset2,R.id.btnpreset3,R.id.btnpreset4
			,R.id.btnpreset5,R.id.btnpreset6,R.id.btnpreset7,R.id.btnpreset8,R.id.btnpreset9};
	private Button mPreset[] = new Button[btnpreset_id.length];
	private TextView tViews[] = new TextView[16];
	/**
	 * Preset number for set, call and delete; the popup only yields 1 to 16, and onClick also
	 * checks the range 1 to 100 before sending.
	 */
	private int point = 1;//设置控制点的值
	/**
	 * Set false in onCreate when the launching intent carries a non-empty address.
	 */
	private boolean isCall = true;
	//单击
	int count = 0;
	/**
	 * Tap-detection state: whichView is the pane last tapped, count the taps on it, and firClick
	 * and secClick the times in milliseconds of the first and second tap.
	 */
	int whichView = 0;//哪一个view
	long firClick = 0,secClick = 0;
	/** ViewPager面板  */
	private ViewPager vpPannel;
	/** 指示器 */
	private LinearLayout llIndicator;
	/** 指示标   */
	private ImageView[] imgIndicators;
	/** 监控通道面板  */
	private LinearLayout llChannelPanel;
	/** 云台操作面板 */
	private LinearLayout llCloudPanel;
	/** ReleativeLayout  */
	private RelativeLayout rlPannel;
	
	/**  ViewPager Adapter*/
	private PanelAdapter adapter;
	/** ViewPager面板数据源*/
	private List<View> pannelList;
	/**
	 * Setup order matters: views are bound before the saved records are applied to them, the cores
	 * exist before the four records configure them, and myhandler is assigned before the polling
	 * thread starts posting to it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		setContentView(R.layout.live4preview);
       
	   
		// Read the application data initialization.
		Utility.InitInfo(this);
		optionInfo =  Option.Read(this);
		// getExtras returns null when the intent has no extras; the following call then throws and
		// the catch below swallows it, leaving isCall true.
		extras = getIntent().getExtras();
		try {
			 address = extras.getString("address");
			if(!address.isEmpty())
			{
				isCall = false;	
			}
		} catch (Exception e) 
		{
			e.printStackTrace();
		}

		
		// When a password is set, AcPassword is shown first; a RESULT_CANCELED for PASSWORD in
		// onActivityResult finishes this activity.
		if (optionInfo.IsPassword)
		{
			Intent intent = new Intent(Live4Preview.this, AcPassword.class);
			intent.putExtra("password", optionInfo.Password);
			Live4Preview.this.startActivityForResult(intent, PASSWORD);
		}
		
		eight_Direction = (LinearLayout) findViewById(R.id.eight_Direction);
		for(int i = 0;i < direction_id.length;i++)
		{
			directionBtn[i] = (Button) findViewById(direction_id[i]);
			directionBtn[i].setOnTouchListener(new OnDirectionTouch());
		}
		controlSet = (Button) findViewById(R.id.control_set);
		controlCall = (Button) findViewById(R.id.control_call);
		controlCircle = (Button) findViewById(R.id.control_circle);
		controlDelete = (Button) findViewById(R.id.control_delete);
		controlPointnumber = (TextView) findViewById(R.id.control_pointnumber);
		controlCall.setOnClickListener(this);
		controlSet.setOnClickListener(this);
		controlCircle.setOnClickListener(this);
		controlDelete.setOnClickListener(this);
		controlPointnumber.setOnClickListener(this);
		btnBack = (ImageButton) findViewById(R.id.imgbtnBack);
		btnBack.setOnClickListener(new OnBackClick());
	   
		optionInfo =  Option.Read(this);
		// Defaults to -1 when the intent has no getChannel extra.
		channel = this.getIntent().getIntExtra("getChannel", -1);
		// Shares this activity as a context through the static StreamData field.
		StreamData.mContext = this;
		mPlay = (ImageButton) findViewById(R.id.play);
		mPause = (ImageButton) findViewById(R.id.pause);
		mSnap = (ImageButton) findViewById(R.id.snap);
		mAlarmBt = (ImageButton) findViewById(R.id.alarm);
		
		mPtzLinear = (LinearLayout) findViewById(R.id.Ptz_hide);
		mPtzbtn = (Button) findViewById(R.id.ptzbtn);
		mRecord = (ImageButton) findViewById(R.id.live_record);
		mPPTaudio = (ImageButton) findViewById(R.id.btnaudioppt);
		mPPTaudio.setOnClickListener(new PPTaudioListener());
		SwitchBtn = (Button) findViewById(R.id.changeChannelbtn);
		mRecord.setOnClickListener(new Live4Preview.RecordListener());
		mTitle = (TextView ) findViewById(R.id.tvwAddressShow);
		btnback = (Button) findViewById(R.id.btnback);
		btnback.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				BackExe();
			}
		});
		mCLinear = (LinearLayout) findViewById(R.id.playerall);
		newAdd = (LinearLayout) findViewById(R.id.new_add);
		Preset=(LinearLayout)findViewById(R.id.Preset);
		mPlayLinear = (LinearLayout) findViewById(R.id.bottom);
		relativeAll =(RelativeLayout) findViewById(R.id.relativeAll);
		top = (RelativeLayout) findViewById(R.id.top);
		playerone =(LinearLayout) findViewById(R.id.playerone);
		PlayFourViewLinear = (LinearLayout) findViewById(R.id.Linear_Fourview);
		StatuLinear = (LinearLayout) findViewById(R.id.Statulinear);
		TitleLinear = (RelativeLayout) findViewById(R.id.TitleLinear);
		//4屏 
		mImageView[0] =(ImageView) findViewById(R.id.imageview);
		mImageView[1] = (ImageView) findViewById(R.id.imageview1);
		mImageView[2] = (ImageView) findViewById(R.id.imageview2);
		mImageView[3] = (ImageView) findViewById(R.id.imageview3);
		
		ImageLinearLayout[0] = (LinearLayout) findViewById(R.id.LinearLayout_Image0);
		ImageLinearLayout[1] = (LinearLayout) findViewById(R.id.LinearLayout_Image1);
		ImageLinearLayout[2] = (LinearLayout) findViewById(R.id.LinearLayout_Image2);
		ImageLinearLayout[3] = (LinearLayout) findViewById(R.id.LinearLayout_Image3);
		LinearLayout_Group[0] = (LinearLayout) findViewById(R.id.LinearLayout_Group0);
		LinearLayout_Group[1] = (LinearLayout) findViewById(R.id.LinearLayout_Group1);
		
		ImageLinearLayout[0].setBackgroundResource(R.drawable.fourview_1);
		ImageLinearLayout[1].setBackgroundResource(R.drawable.fourview_0);
		ImageLinearLayout[2].setBackgroundResource(R.drawable.fourview_0);
		ImageLinearLayout[3].setBackgroundResource(R.drawable.fourview_0);
		
		mStatusBar = (TextView) findViewById(R.id.statusbar);
		mStatusBar.setText("v"+StreamData.versionName);

		WindowManager wm = this.getWindowManager();
		Display display = wm.getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();

		
		// Each pane takes its scale mode from the options, sends touches to onTouch for selection
		// and double tap, and starts with no connect failures.
		for(int i =0;i<4;i++)
		{
			mImageView[i].setVisibility(View.VISIBLE);
			if(optionInfo.IsScaleFitCenter)
			{
				mImageView[i].setScaleType(ScaleType.FIT_CENTER);	
			}
			else
			{
				mImageView[i].setScaleType(ScaleType.FIT_XY);	
			}
			
			mImageView[i].setClickable(true);
			mImageView[i].setOnTouchListener(this);
			ConnectFailIndex[i] = 0;
		}
		
		for(int i =0;i<btnpreset_id.length;i++){
		
			mPreset[i]=(Button) findViewById(btnpreset_id[i]);
			mPreset[i].setOnTouchListener(this);
		}
		// Ten matches the length of IButtonPtz_List and of mCHPtz.
		for(int i =0;i<10;i++){
			mCHPtz[i] = (ImageButton) findViewById(IButtonPtz_List[i]);
			mCHPtz[i].setOnTouchListener(this);
		}
		
		for(int i =0;i<ChannelNumEveryGroup;i++){
			mCHChanel[i] = (Button) findViewById(IButton_List[i]);
			mCHChanel[i].setText(String.valueOf(i+1));
			mCHChanel[i].setOnTouchListener(this);
		}	
	
		/**
		 * 判断是否是调用程序，调用程序则接收以下参数 到播放窗口
		 */
		try
		{
			
			// When the app is started by another app with device extras, these values are passed
			// on to Settings with isExtAdd set, so the device can be saved; a successful save
			// returns as SAVE_REQUEST and is played at once.
			deviceName = extras.getString("deviceName");
			address = extras.getString("address");
			port = extras.getString("port");
			username = extras.getString("username");
			password = extras.getString("password");
			maxChannel = extras.getString("maxChannel");
			
            
			Intent intent = new Intent(this,Settings.class);
			intent.putExtra("deviceName", deviceName);
			intent.putExtra("address", address);
			intent.putExtra("port", port);
			intent.putExtra("username", username);
			intent.putExtra("password", password);
			intent.putExtra("maxChannel", maxChannel);
			intent.putExtra("isExtAdd", true);
			// In either branch isadds ends true exactly when both address and deviceName are
			// non-empty; the name match against the history entries does not change the outcome.
			boolean isadds = false;
			if(StreamData.myHistoryRecList.size()==0)
	        {
				if(!address.isEmpty() && !deviceName.isEmpty())
				{
					 isadds = true;	
				}
				else
				{
					 isadds = false;
				}
	        }
			else
			{
				for(int i = 0;i<StreamData.myHistoryRecList.size();i++)
				{
					if(!address.isEmpty() && !deviceName.isEmpty())
					{
						if(StreamData.myHistoryRecList.get(i).getSn().contains(deviceName))
						{
							 isadds = true;	
						}
						else
						{
							 isadds = true;		
						}
					}
					else
					{
						 isadds = false;
					}
				}
			}
			if(isadds)
			{
				startActivityForResult(intent, SAVE_REQUEST);
			}	
		}catch(Exception e)
		{
			// Reached when the intent carries none of these extras, so no Settings screen is
			// started.
			e.printStackTrace();
			System.out.println("Nothing received, the application is called from the android system");
		}
		
		
		try {
			 // The history file is created empty when missing, otherwise parsed into
			 // myHistoryRecList.
			 File mCacheFile = new File(StreamData.RecordXmlname);
		        if (!mCacheFile.exists()) {
		            mCacheFile.createNewFile();
		        } else {
		            FileInputStream mInputStream = new FileInputStream(mCacheFile);
		            StreamData.myHistoryRecList = ReadXML.ReadoutXML(mInputStream);
		        }
		} catch (IOException e2) {
			e2.printStackTrace();
		}
		
		// FULL_WAKE_LOCK keeps the screen on while video plays.
		powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
		
		try
		{
			ThreadisTrue = true;
			// Each pane starts on group 0 of one group with 24 channels, an empty Record and a new
			// core using the shared stream parser type.
			for(int i = 0;i<4;i++)
			{
				mGroupNbr[i] = 0;
				GroupNum[i] = 1;
				ChannelNum[i] = 24;

				mPlayerCore[i] = new PlayerCore(this,StreamData.StreamParserType);
				CurrentRecord[i] = new Record();
			}
			
		}catch(Exception e)
		{
			e.printStackTrace();
		}

		// Restores the last session only when exactly four saved records exist, as BackExe writes
		// them; a device address of 0 selects parser type 4 (direct), any other value type 11 plus
		// the cloud server set by setCloudServer.
		if(StreamData.myPlaybacksRecList.size() == CurrentRecord.length)
		{
			for(int i = 0;i<4;i++)
			{
				CurrentRecord[i] = StreamData.myPlaybacksRecList.get(i);
				int deviceAddress = StreamData.myPlaybacksRecList.get(i).getDeviceAddress();
				Log.e("deviceAddress is ","deviceAddress is:"+deviceAddress);
				if(deviceAddress == 0){
					mPlayerCore[i].SetStreamParserType(4);
				}else{
					mPlayerCore[i].SetStreamParserType(11);
					setCloudServer(i);
				}
			}
		}
		//绑定1、2面板
		llCloudPanel = (LinearLayout) findViewById(R.id.Ptz_hide);
		llChannelPanel = (LinearLayout) findViewById(R.id.playerall);
		//绑定三个面板的父布局
		rlPannel = (RelativeLayout) findViewById(R.id.rlPanel);
		//将面板从父布局中删除
		rlPannel.removeView(llChannelPanel);
		// The three panels are removed from their layout parent because a view can have only one
		// parent; they are then handed to the ViewPager as its pages.
		rlPannel.removeView(Preset);
		rlPannel.removeView(llCloudPanel);
		
		llIndicator = (LinearLayout) findViewById(R.id.llIndictator);
		//将View添加到面板数据源
		pannelList = new ArrayList<View>();
		pannelList.add(llChannelPanel);
		pannelList.add(Preset);
		pannelList.add(llCloudPanel);
		// One dot per page, 10 by 10 px with a 5 px gap; page 0 starts marked and OnPageChange
		// moves the mark.
		imgIndicators = new ImageView[pannelList.size()];
		//循环将布局替代成点
		for(int i = 0;i < imgIndicators.length;i++)
		{
			imgIndicators[i] = new ImageView(Live4Preview.this);
			imgIndicators[i].setImageResource(R.drawable.page_indicator_1);
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
					10,10);
			//设置点之间边距
			p.rightMargin = 5;
			imgIndicators[i].setLayoutParams(p);
			llIndicator.addView(imgIndicators[i]);
		}
		//标记第一页
		imgIndicators[0].setImageResource(R.drawable.page_indicator_0);
		vpPannel = (ViewPager) findViewById(R.id.vpPannel);
		//为vpPanel设定面板
		adapter = new PanelAdapter(pannelList);
		vpPannel.setAdapter(adapter);
		vpPannel.setOnPageChangeListener(new OnPageChange());
		vpPannel.setOnTouchListener(new OnPagerTouch());

		Log.w("result", "result1: " +optionInfo.isMainEcode);
		// Port, CurrentC and MaxChannel must hold decimal integers, or Integer.parseInt throws
		// here, where no try surrounds it. Stream type 0 is the main stream and 1 the sub stream,
		// chosen by isMainEcode.
		for(int i = 0;i<4;i++)
		{
			 mPlayerCore[i].InitParam(CurrentRecord[i].Address,
					 Integer.parseInt(CurrentRecord[i].Port),
				CurrentRecord[i].UserName,CurrentRecord[i].Password, (
					        optionInfo.isMainEcode?0:1));	
					// CompanyID is passed as it stands; it starts as an empty string.
					mPlayerCore[i].SetCompanyIdentity(CompanyID);
					Player_Chanel[i] = Integer.parseInt(CurrentRecord[i].CurrentC);
					ChannelNum[i] = Integer.parseInt(CurrentRecord[i].MaxChannel);
					// For example a saved MaxChannel of 16 gives 2 groups.
					GroupNum[i] = groupCount(ChannelNum[i]);
					Log.d("11111111", "CurrentRecord[i].MaxChannel is"+CurrentRecord[i].MaxChannel);
				
					
					Player_Title[i] = CurrentRecord[i].ShowName;
					System.out.println("标题："+CurrentRecord[i].ShowName);
					System.out.println("地址："+CurrentRecord[i].Port);
					System.out.println("用户："+CurrentRecord[i].UserName);
					System.out.println("密码："+CurrentRecord[i].MaxChannel);
					System.out.println("-------------------");
					
					// SetPPtMode(true) is applied to every pane here.
					mPlayerCore[i].SetPlayModel(optionInfo.play_style);
					mPlayerCore[i].SetPPtMode(true);
		}
			
		if(mTitle!=null){
			mTitle.setText(Player_Title[0]);		
			}
		
		
		//开始播放时的初始值
		mGroupNbr[CurrentSelectPlayer] = Player_Chanel[CurrentSelectPlayer] / ChannelNumEveryGroup;
		// The strip shows the group that holds the current channel: channel 10 gives group 1,
		// labels 9 to 16, and button 2 (10 % 8) highlighted in green.
		for(int i=0;i<ChannelNumEveryGroup;i++){
			mCHChanel[i].setText(String.valueOf( mGroupNbr[CurrentSelectPlayer] * ChannelNumEveryGroup + i + 1));		
			mCHChanel[i].setBackgroundResource(R.drawable.ch_new2);//设置背景选择器
			if(mGroupNbr[CurrentSelectPlayer] == Player_Chanel[CurrentSelectPlayer] / ChannelNumEveryGroup)
			{
				if(i == Player_Chanel[CurrentSelectPlayer] % ChannelNumEveryGroup)
				{
					mCHChanel[i].setBackgroundResource(R.drawable.ch_new1);	
					mCHChanel[i].setTextColor(getResources().getColor(R.color.green));		
					mTitle.setText(Player_Title[CurrentSelectPlayer]);	
				}
				else
				{
					mCHChanel[i].setTextColor(getResources().getColor(R.color.white));	
				}
			}
			
		else
			{
				mCHChanel[i].setTextColor(getResources().getColor(R.color.white));	
			}
		}
		
		
		//四分屏开始界面的设置
			for(int i = 0;i<4;i++)
			{
				// Only the selected pane may play sound, and only when audio is on in the options;
				// the other three are muted.
				if(mPlayerCore[i]!= null)
				{
					if(i == CurrentSelectPlayer)
					{
						  if(optionInfo.IsAudio){
					    	  mPlayerCore[i].OpenAudio();
					    	  }else{
					    		  mPlayerCore[i].CloseAudio();  
					    	  }
					}
					else 
					{
						mPlayerCore[i].CloseAudio();
					}
					
				}
			}
			
		//判断是否自动播放
		if(optionInfo.IsAuto && (StreamData.getChannel == -2)) {
			
		   // Auto-play runs only when no channel was handed over (getChannel still -2); panes with
		   // an empty address are left idle.
		   for(int i = 0;i<4;i++)
    	  {
    		  if(CurrentRecord[i].Address.length()>0)
    		  {
    			  mPlayerCore[i].MediaStreamType = optionInfo.isMainEcode?0:1;
    			  mPlayerCore[i].Play(Player_Chanel[i], mImageView[i]);
    		  }
    	  }	
		}
		
		//报警按钮事件
		mAlarmBt.setOnClickListener(new OnClickListener() {
			
			// Stops any alarm sound, shows the last alarm in a dialog and clears it; with no alarm
			// waiting it only shows a toast.
			@Override
			public void onClick(View v) {
				//点击后停止声音,会提示一遍信息
				if((mediaPlayerAlarm!=null) && mediaPlayerAlarm.isPlaying())
				{
					mediaPlayerAlarm.stop();
					
				}
				if(lastAlarmFrame.Address!=null)
				{
					
					
					
					String address = lastAlarmFrame.Address;
					String channel = getResources().getString(R.string.haverecivealarm);
					String descriptions = getResources().getString(R.string.descriptions);
					String port = getResources().getString(R.string.port);
					String channelShow = getResources().getString(R.string.channel);
					String alarmtype = getResources().getString(R.string.alarmtype);
					String type="";
					// Known alarm types map to text; any other type is shown as its number.
					if(PlayerCore.LastAlarmFrame.nAlarmType == 2)
					{
						type = getResources().getString(R.string.alarm_motion_detect);
					}
					else if(PlayerCore.LastAlarmFrame.nAlarmType == 3)
					{
						type = getResources().getString(R.string.alarm_video_loss);
					}
					else if(PlayerCore.LastAlarmFrame.nAlarmType == 4)
					{
						type = getResources().getString(R.string.alarm_hdd_space);
					}
					else if(PlayerCore.LastAlarmFrame.nAlarmType == 5)
					{
						type = getResources().getString(R.string.alarm_hideAlarm);
					}
					else if(PlayerCore.LastAlarmFrame.nAlarmType == 20)
					{
						type = getResources().getString(R.string.alarm_ioalarm);
					}
					else if(PlayerCore.LastAlarmFrame.nAlarmType == 7)
					{
						type = getResources().getString(R.string.alarm_hdd_loss);
					}
					else
					{
						type = "" + (int) PlayerCore.LastAlarmFrame.nAlarmType;
					}
					// Stays 0 when no pane matches the alarm's address and port, so the name of
					// pane 0 is shown.
					int posw = 0;
					for(int i = 0;i<4;i++)
					{
						if(CurrentRecord[i].Address !=null)
						{
							Log.d("CurrentRecord[i].Address", CurrentRecord[i].Address);
							Log.d("CurrentRecord[i].Port", CurrentRecord[i].Port);
							if(CurrentRecord[i].Address.equals(PlayerCore.LastAlarmFrame.Address)  
									&& Integer.parseInt(CurrentRecord[i].Port) == PlayerCore.LastAlarmFrame.Port)
							{
								posw = i;
								break;
							}
							Log.d("PlayerCore.LastAlarmFrame.Address", PlayerCore.LastAlarmFrame.Address);
							Log.d("PlayerCore.LastAlarmFrame.Port", PlayerCore.LastAlarmFrame.Port+"");
						}
					}
					// Channels under 10 are zero-padded: channel index 3 shows as CH04, index 10
					// as CH11.
					String message = "";
					
					//当通道大于9时执行
					if(PlayerCore.LastAlarmFrame.Channel +1 >9 ){
						message = descriptions 
								+CurrentRecord[posw].ShowName+ "\n"
								+ channelShow +":"+ "CH"+ (PlayerCore.LastAlarmFrame.Channel+1 ) + "\n"
								+ alarmtype +":"+ type;
					
						
					}else{
						message = descriptions 
								+CurrentRecord[posw].ShowName+ "\n"
								+ channelShow +":"+ "CH"+ 0+ (PlayerCore.LastAlarmFrame.Channel+1 ) + "\n"
								+ alarmtype +":"+ type;
					}
					
					openOptionsDialog(
								channel,message);
					
					// Both copies are cleared so the next alarm counts as new and the button
					// returns to its normal image.
					PlayerCore.LastAlarmFrame.Address = null;
					lastAlarmFrame.Address = null;
					mAlarmBt.setBackgroundResource(R.drawable.alarm_normal);
				}
				else
				{
					Toast.makeText(Live4Preview.this, R.string.no_alarm, Toast.LENGTH_SHORT).show();	
				}
			}
		});
		//播放按钮触发
		mPlay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A pane with no device opens the device list instead of playing; isPause stops
				// onResume from replaying while the list is open.
				if(CurrentRecord[CurrentSelectPlayer].Address.length() < 1)
				{
					Intent DeviceListview = new Intent(Live4Preview.this, DeviceList.class);
					IsinPlayerView = false;
					isPause = true;
					startActivityForResult(DeviceListview, RESULT_MangerDeviceList);	
				}
				else 
				{	
				mPlayerCore[CurrentSelectPlayer].MediaStreamType = optionInfo.isMainEcode?0:1;
				mPlayerCore[CurrentSelectPlayer].Play(Player_Chanel[CurrentSelectPlayer], mImageView[CurrentSelectPlayer]);
				}
			}
		});
		//暂停按钮
		mPause.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// State 2 counts as already stopped. The selected pane's recording is stopped first.
				if(mPlayerCore[CurrentSelectPlayer].GetPlayerState() != 2)
				{
					// State 2 counts as already stopped, as the existing note says; recording is
					// stopped before the stream it writes from.
					if(mPlayerCore[CurrentSelectPlayer].GetIsSnapVideo()){
						stopRecord();	
					}
					mPlayerCore[CurrentSelectPlayer].Stop();
					
				}
			}
		});
		//截屏按钮
		mSnap.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// A snapshot needs state 1 (playing) and mounted external storage; SetSnapPicture
				// only sets a flag on the core.
				if(GetPlayerState(CurrentSelectPlayer)  == 1 ){
					  String SDState = Environment.getExternalStorageState();
					  if(SDState.equals(Environment.MEDIA_MOUNTED)){
						  mPlayerCore[CurrentSelectPlayer] .SetSnapPicture(true);
						  Toast.makeText(Live4Preview.this, R.string.savetips, Toast.LENGTH_SHORT). show(); 
					  }else{
						  Toast.makeText(Live4Preview.this, R.string.NoSdcard, Toast. LENGTH_SHORT).show();
					  }
					}
					else {
					  Toast.makeText(Live4Preview.this, R.string.nopictips, Toast. LENGTH_SHORT).show();
					}
				
			}
		});
		
		//请求OpttionActivity
				mPtzbtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
					// The options screen returns as RESULT_OPTION, which re-applies audio per
					// pane.
					Intent intent = new Intent(Live4Preview.this,AcOption.class);
					Live4Preview.this.startActivityForResult(intent, RESULT_OPTION);
				   }
				});
				
		
		
		//切换通道组
		SwitchBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Moves the strip to the next group of eight channels.
				change();
			}
		});
		
		// Receives command codes posted by the PTZ timer and sends each to the selected pane with
		// value 5.
		ptzhandler = new Handler(){

			@Override
			public void handleMessage(Message msg) 
			{
				mPlayerCore[CurrentSelectPlayer].SetPtz(msg.what, 5);		
				super.handleMessage(msg);
			}
		};
		
		//状态消息处理
		myhandler = new Handler(){

			// Created on the main thread, so its messages run there and may touch views; msg.what
			// is a pane's player state and msg.arg1 the pane index. States: 0 idle, 1 playing, 2
			// stopped, 3 connect fail, 4 connecting, 5 connected; negative values are errors.
			@Override
			public void handleMessage(Message msg) {
				boolean HavealivePlayer = false;
				int i = 0;
				int ret = msg.what;
				
				//PPT  音频开关
				if (msg.arg1 == CurrentSelectPlayer)
				{
					// On every poll the push-to-talk icon follows the selected pane; when talk is
					// off but the PPT state is still 1, audio is stopped to match.
					if(mPlayerCore[CurrentSelectPlayer].GetIsPPT())
					{
						
						mPPTaudio.setBackgroundResource(R.drawable.audioppton);
					}
					else
					{
						
						if(mPlayerCore[CurrentSelectPlayer].GetPlayerPPTState() == 1){
							mPlayerCore[CurrentSelectPlayer].StopPPTAudio();
						}
						mPPTaudio.setBackgroundResource(R.drawable.audioppt);
					}
					// PPT state 3 or -1 ends the talk session; -1 also shows the busy message.
					if(mPlayerCore[CurrentSelectPlayer].GetPlayerPPTState() == 3 || mPlayerCore[CurrentSelectPlayer].GetPlayerPPTState() ==-1)
					{
						 if(mPlayerCore[CurrentSelectPlayer].GetPlayerPPTState() ==-1)
						 {
							 openOptionsDialog(getResources().getString(R.string.SystemBusy));
						 }
						mPlayerCore[CurrentSelectPlayer].StopPPTAudio();
						mPPTaudio.setBackgroundResource(R.drawable.audioppt);
					}
				}

				// State 0 puts the selected pane's status bar back to the version text and shows
				// the play button.
				if(ret == 0){
					//未状态
					if (msg.arg1 == CurrentSelectPlayer)
					{
						mStatusBar.setText("v"+StreamData.versionName);
						mPlay.setVisibility(View.VISIBLE);
						mPause.setVisibility(View.GONE);
						
					}
				}else if(ret == 3){
					if (msg.arg1 == CurrentSelectPlayer)
					{
						mStatusBar.setText(R.string.connectserverfail);
						mPlay.setVisibility(View.VISIBLE);
						mPause.setVisibility(View.GONE);
					}
					
					
					// The counter is only reset here, so reports need not be consecutive; at one
					// report per 500 ms a pane failing without pause is replayed after the sixth
					// report, about 3 s.
					ConnectFailIndex[msg.arg1]++;
					
					if(ConnectFailIndex[msg.arg1] > 5)
					{
						ConnectFailIndex[msg.arg1] = 0;
						mPlayerCore[msg.arg1].MediaStreamType = optionInfo.isMainEcode?0:1;
						mPlayerCore[msg.arg1].Play(Player_Chanel[msg.arg1], mImageView[msg.arg1]);		
					}
				}else if(ret == -9){
					// States -9, -11 and -10 replay the pane at once, with no count.
					if (msg.arg1 == CurrentSelectPlayer)
						mStatusBar.setText(R.string.networkerro);
					mPlayerCore[msg.arg1].Play(Player_Chanel[msg.arg1], mImageView[msg.arg1]);
				}
				else if(ret == -11){
					Log.e("Reconect", "SDKError.Exception_ERRO");
					mPlayerCore[msg.arg1].Play(Player_Chanel[msg.arg1], mImageView[msg.arg1]);
				}else if(ret == -10){
					if(msg.arg1 == CurrentSelectPlayer)
						mStatusBar.setText(R.string.noresponse);
					mPlayerCore[msg.arg1].Play(Player_Chanel[msg.arg1], mImageView[msg.arg1]);
				}else if(ret == 1){
					// While playing, the selected pane shows the pause button and the record icon
					// follows its recording flag.
					if (msg.arg1 == CurrentSelectPlayer)
					{
					    mStatusBar.setText(R.string.play);
					    mPlay.setVisibility(View.GONE);
					    mPause.setVisibility(View.VISIBLE);
					    if(mPlayerCore[CurrentSelectPlayer].GetIsSnapVideo())
			    			  mRecord.setBackgroundResource(R.drawable.live_record_selected);
			    		  else
			    			  mRecord.setBackgroundResource(R.drawable.live_record_normal);
					}

					// The alarm icon lights whenever the shared alarm frame holds an address.
					if( PlayerCore.LastAlarmFrame.Address != null)
					{
						mAlarmBt.setBackgroundResource(R.drawable.alarm_hight);
					}
					else
					{
						mAlarmBt.setBackgroundResource(R.drawable.alarm_normal);
					}
					
			    		 	// An alarm counts as new when its address, channel, port or type
			    		 	// differs from lastAlarmFrame; only a new alarm is copied and restarts
			    		 	// the sound, a repeat is only logged.
			    		 	if(PlayerCore.LastAlarmFrame.Address != null)
			    		{
			    			if(optionInfo.IsAlarm) //播放报警
			    					{
		    					try
		    					{
		    						// MediaPlayer.create returns a prepared player, made once and
		    						// reused; if it returns null the call below throws and the
		    						// catch logs it.
		    						if(mediaPlayerAlarm == null)
		    						{
		    							mediaPlayerAlarm = MediaPlayer.create(Live4Preview.this, R.raw.alarm);
		    						}
			    					 if (!mediaPlayerAlarm.isPlaying())
			    					 {
			    						 // AlarmType 2 loops the sound and 1 plays it once; other
			    						 // values keep the previous looping setting.
			    						 if(optionInfo.AlarmType == 2)		//循环播放
			    						 {
			    							 mediaPlayerAlarm.setLooping(true);	 
			    						 }
			    						 else if(optionInfo.AlarmType == 1)	//播放一次
			    						 {
			    							 mediaPlayerAlarm.setLooping(false);	
			    						 }
			    						 if(lastAlarmFrame.Address == null)
			    						 {
			    							 lastAlarmFrame.Address = PlayerCore.LastAlarmFrame.Address;
			    							 lastAlarmFrame.Channel = PlayerCore.LastAlarmFrame.Channel;
			    							 lastAlarmFrame.nAlarmType = PlayerCore.LastAlarmFrame.nAlarmType;
			    							 lastAlarmFrame.Port = PlayerCore.LastAlarmFrame.Port;
			    							 System.out.println("收到新报警。。。");
			    							 // A stopped MediaPlayer must be prepared again before
			    							 // start, hence stop, prepare, start.
			    							 mediaPlayerAlarm.stop();
			    							 mediaPlayerAlarm.prepare();
			    							 mediaPlayerAlarm.start();
			    						 }
			    						 else if(lastAlarmFrame.Address.equals(PlayerCore.LastAlarmFrame.Address) 
			    								 && lastAlarmFrame.Channel == PlayerCore.LastAlarmFrame.Channel
			    								 && lastAlarmFrame.Port == PlayerCore.LastAlarmFrame.Port
			    								 && lastAlarmFrame.nAlarmType == PlayerCore.LastAlarmFrame.nAlarmType)
			    						 {
			    							 System.out.println("收到旧报警。。。");
			    						 }
			    						 else
			    						 {
			    							 lastAlarmFrame.Address = PlayerCore.LastAlarmFrame.Address;
			    							 lastAlarmFrame.Channel = PlayerCore.LastAlarmFrame.Channel;
			    							 lastAlarmFrame.nAlarmType = PlayerCore.LastAlarmFrame.nAlarmType;
			    							 lastAlarmFrame.Port = PlayerCore.LastAlarmFrame.Port;
			    							 System.out.println("收到新报警。。。");
			    							 mediaPlayerAlarm.stop();
			    							 mediaPlayerAlarm.prepare();
			    							 mediaPlayerAlarm.start();
			    						 }
			    					 }
		    					}
			    					catch (Exception e) 
				    					{
			    							System.out.println("播放报警出错");
			    							e.printStackTrace();
				    					}
		    					}
			    			else
			    			{
			    				// With alarm sound off, a new alarm is still recorded so the alarm
			    				// button can show it.
			    				if(lastAlarmFrame.Address == null)
		 						 {
		 							 lastAlarmFrame.Address = PlayerCore.LastAlarmFrame.Address;
		 							 lastAlarmFrame.Channel = PlayerCore.LastAlarmFrame.Channel;
		 							 lastAlarmFrame.nAlarmType = PlayerCore.LastAlarmFrame.nAlarmType;
		 							 lastAlarmFrame.Port = PlayerCore.LastAlarmFrame.Port;
		 							 System.out.println("收到新报警。。。");
		 						 }
		 						 else if(lastAlarmFrame.Address.equals(PlayerCore.LastAlarmFrame.Address) 
		 								 && lastAlarmFrame.Channel == PlayerCore.LastAlarmFrame.Channel
		 								 && lastAlarmFrame.Port == PlayerCore.LastAlarmFrame.Port
		 								 && lastAlarmFrame.nAlarmType == PlayerCore.LastAlarmFrame.nAlarmType)
		 						 {
		 							 System.out.println("收到旧报警。。。");
		 						 }
		 						 else
		 						 {
		 							 lastAlarmFrame.Address = PlayerCore.LastAlarmFrame.Address;
		 							 lastAlarmFrame.Channel = PlayerCore.LastAlarmFrame.Channel;
		 							 lastAlarmFrame.nAlarmType = PlayerCore.LastAlarmFrame.nAlarmType;
		 							 lastAlarmFrame.Port = PlayerCore.LastAlarmFrame.Port;
		 							 System.out.println("收到新报警。。。");
		 						 }
			    			}
			    		}
			    	// Any pane that plays allows rotation by sensor; state 2 turns it back to
			    	// portrait once no pane plays.
			    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
				}
				
				else if(ret == -1){
					// Login errors show a dialog and stop the pane so it does not retry; -3 shows
					// its dialog without stopping.
					String message = getResources().getString(R.string.passworderro);
					openOptionsDialog(message);
					mPlayerCore[msg.arg1].Stop();
				}else if(ret == -2){
					String message = getResources().getString(R.string.usererro);
					openOptionsDialog(message);
					mPlayerCore[msg.arg1].Stop();
				}else if(ret == -3){
					String message = getResources().getString(R.string.loginfail);
					openOptionsDialog(message);					
				}else if(ret == -5)
				{
					String message = getResources().getString(R.string.LockedUser);
					openOptionsDialog(message);	
					mPlayerCore[msg.arg1].Stop();
				}else if(ret == -6)
				{
					String message = getResources().getString(R.string.SystemBusy);
					openOptionsDialog(message);	
					mPlayerCore[msg.arg1].Stop();
				}else if(ret == -4)
				{
					String message = getResources().getString(R.string.ReloginUser);
					openOptionsDialog(message);	
					mPlayerCore[msg.arg1].Stop();
				}else if(ret == -16)
				{
					String message = getResources().getString(R.string.havenorighterro);
					openOptionsDialog(message);	
					mPlayerCore[msg.arg1].Stop();
				}else if(ret == 4){
					//连接到服务器
					if (msg.arg1 == CurrentSelectPlayer)
						mStatusBar.setText(R.string.connectserver);
				}else if(ret == 5){
					//连接到服务器成功
					if (msg.arg1 == CurrentSelectPlayer)
						mStatusBar.setText(R.string.connectserversucess);
				}
				else if(ret == -12){//设备错误
					// -12 and -13 also stop the pane after their dialog.
					String message = getResources().getString(R.string.invaliddevice);
					openOptionsDialog(message);
					mPlayerCore[msg.arg1].Stop();
				}
				else if(ret == -13){//通道数超限
					String message = getResources().getString(R.string.Maxchannel);
					openOptionsDialog(message);
					mPlayerCore[msg.arg1].Stop();
				}
				else{
					// When a pane stops, portrait is forced back unless another pane still reports
					// state 1.
					if(ret == 2){
						if (msg.arg1 == CurrentSelectPlayer)
						{
						    mStatusBar.setText(R.string.stop);
						    mPlay.setVisibility(View.VISIBLE);
						    mPause.setVisibility(View.GONE);
						}
						int ret1;
						for(i=0;i<4;i++){
							ret1 = GetPlayerState(i);
							if(ret1 == 1){
								HavealivePlayer = true;
								break;
							}
						}
						
						if (!HavealivePlayer)
						{
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						}
					}
					//多用户登录
					else if(ret == -18)
					{
						// -18 means the stream is already open elsewhere; the pane is stopped.
						String message = getResources().getString(R.string.OpenedAlread);
						openOptionsDialog(message);	
						mPlayerCore[msg.arg1].Stop();
						
					}
				}
				super.handleMessage(msg);
			}
		};
		
		//获取播放器状体线程
		Thread ThreadGetStatu = new Thread(new Runnable() {

			public synchronized void run() {
				
					GetPlayerStateThread();
				
			}
		});
		// Priority 4 is just below the normal thread priority of 5.
		ThreadGetStatu.setPriority(4);
		ThreadGetStatu.start();
		
		//获取私有云授权
		Thread ThreadGetP2plicense = new Thread(new Runnable() {
			public synchronized void run() {
				
				// A negative license result stops the selected pane and ends the whole process.
				int ret = P2plicense.Getp2pLicense();
				
				if(ret < 0){
					ThreadisTrue = false;
					mPlayerCore[CurrentSelectPlayer].Stop();
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			}
		});
		ThreadGetP2plicense.start();
		
		/**
		 * 调用程序传递的数据
		 */
		
		DeviceManageGetChannel(StreamData.getChannel);
		
	}
	//调用程序时传递的数据被保存到 ListView里
public void DeviceManageGetChannel(int channel){
		
		
		// -2 means no channel was handed over; otherwise getChannel loads the device from
		// StreamData into the selected pane, and the value is set back to -2.
		if(channel != -2)
		{
			 getChannel(StreamData.getChannel);		
			StreamData.getChannel = -2;
		}
		
		
	}
/**
 * Loads the device held in StreamData into the panes. With fillAllPanes true and more than one
 * channel, all four panes show the same device on channels 0..3. With one channel, or with
 * fillAllPanes false, only the selected pane changes.
 */
public void onActivityPlay(boolean fillAllPanes){
	
	// Any parse or null failure below is caught at the end, leaving the panes as they were after
	// the last step that ran.
	try
	{
		
		IsinPlayerView = true;
		
		Log.e("isPZP", "StreamData.DeviceAddress is:"+StreamData.DeviceAddress);
		// Parser type 4 for a device address of 0, type 11 otherwise; the same rule is used in
		// onCreate and getChannel.
		if(StreamData.DeviceAddress == 0){
			mPlayerCore[CurrentSelectPlayer].SetStreamParserType(4);
			
		}else{
			mPlayerCore[CurrentSelectPlayer].SetStreamParserType(11);
			
		}
		if(mTitle!=null){
		mTitle.setText(Player_Title[CurrentSelectPlayer]);
		}
		// Required fields: a device with address 0 also needs a port, other devices only need
		// name, address and channel count; an empty one ends the method.
		if(StreamData.DeviceAddress == 0)
		{
			if(StreamData.SHOWNAME.equals("") || StreamData.ADDRESS.equals("") || StreamData.PORT.equals("")|| StreamData.MaxChannel.equals(""))
			{
				Log.e("fuck", "fuck"+StreamData.SHOWNAME+StreamData.ADDRESS+StreamData.PORT+StreamData.MaxChannel);
				return;
			}
		}
		else
		{
			if(StreamData.SHOWNAME.equals("") || StreamData.ADDRESS.equals("") || StreamData.MaxChannel.equals(""))
			{
				Log.e("fuck", "fuck"+StreamData.SHOWNAME+StreamData.ADDRESS+StreamData.PORT+StreamData.MaxChannel);
				return;
			}
		}
		
		
		System.out.println(StreamData.SHOWNAME +"++"+StreamData.ADDRESS+ "++"+StreamData.PORT+ "++" + StreamData.MaxChannel);
		Player_Title[CurrentSelectPlayer] = StreamData.SHOWNAME;
		if(mTitle!=null){
		mTitle.setText(Player_Title[CurrentSelectPlayer]);
		}
		// MaxChannel must be an integer string; a failure jumps to the catch before any record
		// changes.
		ChannelNum[CurrentSelectPlayer] = Integer.parseInt(StreamData.MaxChannel);
		GroupNum[CurrentSelectPlayer] = groupCount(ChannelNum[CurrentSelectPlayer]);
		
		Player_Chanel[CurrentSelectPlayer] = StreamData.CurrentChannel;
		mGroupNbr[CurrentSelectPlayer] = Player_Chanel[CurrentSelectPlayer] / ChannelNumEveryGroup;
		
		// Redraws the strip for the new channel, as in onCreate.
		for(int i=0;i<ChannelNumEveryGroup;i++){
			mCHChanel[i].setText(String.valueOf( mGroupNbr[CurrentSelectPlayer] * ChannelNumEveryGroup + i + 1));		
			mCHChanel[i].setBackgroundResource(R.drawable.ch_new2);
			if(mGroupNbr[CurrentSelectPlayer] == Player_Chanel[CurrentSelectPlayer] / ChannelNumEveryGroup)
			{
				if(i == Player_Chanel[CurrentSelectPlayer] % ChannelNumEveryGroup)
				{
					mCHChanel[i].setBackgroundResource(R.drawable.ch_new1);	
					mCHChanel[i].setTextColor(getResources().getColor(R.color.green));	
					mTitle.setText(Player_Title[CurrentSelectPlayer]);	
				}
				else
				{
					mCHChanel[i].setTextColor(getResources().getColor(R.color.white));	
				}
			}
			
			else
			{
				mCHChanel[i].setTextColor(getResources().getColor(R.color.white));	
			}
		}
		
				
		Log.e("StreamData.ADDRESS", "fuck " +StreamData.ADDRESS);
		System.out.println(StreamData.ADDRESS +"::"+StreamData.PORT+"::"
					+StreamData.USERID
					+"::"+StreamData.SHOWNAME+"::"+StreamData.DeviceAddress+"::"+optionInfo.isMainEcode
					+"::"+Player_Chanel[CurrentSelectPlayer]+"::"+ChannelNum[CurrentSelectPlayer]
					+"{{{{" + CurrentSelectPlayer);
		
			// Even with fillAllPanes true, a device of one channel only fills the selected pane.
			if(fillAllPanes){
 
				if(ChannelNum[CurrentSelectPlayer] <= 1){
				CurrentRecord[CurrentSelectPlayer].Address = StreamData.ADDRESS;
				CurrentRecord[CurrentSelectPlayer].Port = StreamData.PORT;
				CurrentRecord[CurrentSelectPlayer].UserName = StreamData.USERID;
				CurrentRecord[CurrentSelectPlayer].Password = StreamData.PASSWORD;
				CurrentRecord[CurrentSelectPlayer].ShowName = StreamData.SHOWNAME;
				CurrentRecord[CurrentSelectPlayer].deviceAddress = StreamData.DeviceAddress;
				CurrentRecord[CurrentSelectPlayer].CurrentC = String.valueOf(Player_Chanel[CurrentSelectPlayer]);
				CurrentRecord[CurrentSelectPlayer].MaxChannel = String.valueOf(ChannelNum[CurrentSelectPlayer]);

				mPlayerCore[CurrentSelectPlayer].InitParam(StreamData.ADDRESS,
						Integer.parseInt(StreamData.PORT),StreamData.USERID, StreamData.PASSWORD,
						 optionInfo.isMainEcode?0:1);
				
				setCloudServer(CurrentSelectPlayer);
				mPlayerCore[CurrentSelectPlayer].Play(Player_Chanel[CurrentSelectPlayer], mImageView[CurrentSelectPlayer]);
			}else{
				// Each pane gets the same device on channel i: a 16-channel device shows channels
				// 0 to 3 (labels 1 to 4) in panes 0 to 3. All four share its channel and group
				// counts.
				for(int i = 0;i<4;i++)
				{
					setCloudServer(i);
				
					CurrentRecord[i].Address = StreamData.ADDRESS;
					CurrentRecord[i].Port = StreamData.PORT;
					CurrentRecord[i].UserName = StreamData.USERID;
					CurrentRecord[i].Password = StreamData.PASSWORD;
					CurrentRecord[i].ShowName = StreamData.SHOWNAME;
					CurrentRecord[i].deviceAddress = StreamData.DeviceAddress;
					Player_Title[i] = StreamData.SHOWNAME;
					if(mTitle!=null){
					mTitle.setText(Player_Title[i]);
					}
					// The pane index becomes the channel, so a device with 2 or 3 channels still
					// gets channels up to 3 requested.
					Player_Chanel[i] = i;
					ChannelNum[i] = ChannelNum[CurrentSelectPlayer];
					GroupNum[i] = GroupNum[CurrentSelectPlayer];
					CurrentRecord[i].CurrentC = String.valueOf(Player_Chanel[i]);
					CurrentRecord[i].MaxChannel = String.valueOf(ChannelNum[i]);
					// Each pane's parser type is set here, since the one set above applies to the
					// selected pane only.
					mPlayerCore[i].SetStreamParserType(StreamData.DeviceAddress == 0 ? 4 : 11);
					mPlayerCore[i].InitParam(StreamData.ADDRESS, Integer.parseInt(StreamData.PORT),
					StreamData.USERID,StreamData.PASSWORD, optionInfo.isMainEcode?0:1);
					mPlayerCore[i].Play(Player_Chanel[i], mImageView[i]);
				}
				
				}
		}
		else
		{
			// Only the selected pane changes; the other three keep their devices.
			CurrentRecord[CurrentSelectPlayer].Address = StreamData.ADDRESS;
			CurrentRecord[CurrentSelectPlayer].Port = StreamData.PORT;
			CurrentRecord[CurrentSelectPlayer].UserName = StreamData.USERID;
			CurrentRecord[CurrentSelectPlayer].Password = StreamData.PASSWORD;
			CurrentRecord[CurrentSelectPlayer].ShowName = StreamData.SHOWNAME;
			CurrentRecord[CurrentSelectPlayer].deviceAddress = StreamData.DeviceAddress;
			CurrentRecord[CurrentSelectPlayer].CurrentC = String.valueOf(Player_Chanel[CurrentSelectPlayer]);
			CurrentRecord[CurrentSelectPlayer].MaxChannel = String.valueOf(ChannelNum[CurrentSelectPlayer]);
			setCloudServer(CurrentSelectPlayer);
			mPlayerCore[CurrentSelectPlayer].InitParam(StreamData.ADDRESS,
					Integer.parseInt(StreamData.PORT),StreamData.USERID, StreamData.PASSWORD,
					optionInfo.isMainEcode?0:1);
				
					mPlayerCore[CurrentSelectPlayer].Play(Player_Chanel[CurrentSelectPlayer], mImageView[CurrentSelectPlayer]);
		}
			
	}catch(Exception e)
	{
		// Errors are only printed.
		e.printStackTrace();
	}

	
		
}
	
	/**
	 * Every result, of any request code, re-reads the options and re-applies play mode and scale
	 * to all four panes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("onActivityResult ", "live4preview   resultCode"+resultCode);
		optionInfo =  Option.Read(this);
		for(int i = 0;i < 4;i++)
		{
			mPlayerCore[i].SetPlayModel(optionInfo.play_style);
			if(optionInfo.IsScaleFitCenter)
			{
				mImageView[i].setScaleType(ScaleType.FIT_CENTER);	
				
			}
			else
			{
				mImageView[i].setScaleType(ScaleType.FIT_XY);	
			}
		}
		System.out.println("option---onacresult------>"+optionInfo.play_style);
	
		if(requestCode == SAVE_REQUEST && resultCode == RESULT_OK)
		{
			System.out.println("保存成功！");

			// Plays the entry the save put first in the history list.
			StreamData.ADDRESS = StreamData.myHistoryRecList.get(0).getAd();
			StreamData.PORT = StreamData.myHistoryRecList.get(0).getPt();
			StreamData.USERID = StreamData.myHistoryRecList.get(0).getUn();
			StreamData.PASSWORD = StreamData.myHistoryRecList.get(0).getPw();
			StreamData.SHOWNAME = StreamData.myHistoryRecList.get(0).getSn();
			StreamData.MaxChannel = StreamData.myHistoryRecList.get(0).getMC();
			StreamData.DeviceAddress = StreamData.myHistoryRecList.get(0).getDeviceAddress();
			// A newly added device always starts on channel 0.
			StreamData.CurrentChannel=0;//用户直接添加设备时要播放的通道0
			StreamData.CurrentMaxChannels = StreamData.myHistoryRecList.get(0).getChannels();

			//播放摄像头
			onActivityPlay(true);		
		}
		// Cancelling the password screen closes this activity.
		if(requestCode == PASSWORD)
		{
			if(resultCode == RESULT_CANCELED)
			{
			System.out.println("退出程序");
			this.finish();
			}
		}
		if(requestCode == RESULT_OPTION)
		{
			optionInfo =  Option.Read(this);
			// Only the selected pane opens audio, and only when it is on; with audio off every
			// pane is muted.
			if(optionInfo.IsAudio){
		    	  for(int j = 0;j<4;j++)
		    	  {
		    		  if(mPlayerCore[j] != null)
		    		  {
		    			  if(j ==CurrentSelectPlayer)
		    			  {
		    				  if(optionInfo.IsAudio)
		    				  {
					    		  mPlayerCore[j].OpenAudio();
		    				  }
		    				  else
		    				  {
		    					  mPlayerCore[j].CloseAudio();  
		    				  }
		    			  }
		    			  else
		    			  {
		    				  mPlayerCore[j].CloseAudio();
		    			  }
		    		  }
		    	  }
			}else{
				 for(int j = 0;j<4;j++)
		    	  {
					 if(mPlayerCore[j] != null){
		    		 
	    			 mPlayerCore[j].CloseAudio();
					 }
	    			  				
		    	  }				
			}
		}
	//调用程序的时候	
		if(RESULT_MangerDeviceList == requestCode  || StreamData.getChannel == -1)
		{
			// Also reached when getChannel left StreamData.getChannel at -1, so the selected pane
			// is reloaded from StreamData.
			isPause = false;
			onActivityPlay(false);		
		}
		else if(RESULT_SNAP==requestCode)
		{
			// A snapshot result is only logged.
			Log.i(LOG_TAG, "RESULT_SNAP");
		}
		
	}
		
	/**
	 * A touch on a pane selects it, moves audio to it, redraws the strip and title, and counts
	 * taps; a double tap toggles full screen or opens the device list. Channel, preset and PTZ
	 * buttons are then checked against the pane selected at that point.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		int SelectChanel =0;
		int i;
		int j;
		int ret;
		//按下画面时选中该画面
		if(event.getAction() == MotionEvent.ACTION_DOWN)//如果事件是DOWN
		{
			// Finds which pane image was touched.
			for(int indexImage = 0;indexImage < 4;indexImage++){
				if(v == mImageView[indexImage])
				{
					// Audio follows the selection, as in onCreate.
					for(j = 0;j<4;j++)
					{
						if(mPlayerCore[j] != null)
						{
							if(j == indexImage)
							{
								if(optionInfo.IsAudio)
								{
									mPlayerCore[indexImage].OpenAudio();	
								}
								else
								{
									mPlayerCore[j].CloseAudio();	
								}
							}
							else 
							{
								mPlayerCore[j].CloseAudio();
							}
							
						}
					}
					
					Log.d("player", "player----> "+GetPlayerState(CurrentSelectPlayer));
					// A tap on the selected pane while it is not playing opens the device list and
					// ends here, before tap counting.
					if(CurrentSelectPlayer == indexImage)//如果表 当前的select== imageview表
					{
						if(GetPlayerState(CurrentSelectPlayer) != 1)//未在播放时打开设备列表
						{
							Intent DeviceListview = new Intent(Live4Preview.this, DeviceList.class);
							IsinPlayerView = false;
							startActivityForResult(DeviceListview, RESULT_MangerDeviceList);					
							isPause = true;
							return true;	
						}	
					}
					// From here the touched pane is the selected one.
					CurrentSelectPlayer = indexImage;//将相对应的位置
					// A pane whose rocketAnimation is running keeps its background; otherwise the
					// selected pane gets the highlighted frame and the others the plain one.
					if(rocketAnimation[indexImage]!=null){
						
					if(rocketAnimation[indexImage].isRunning() == false){//当前点击的view，不是正在火箭状态
						
						ImageLinearLayout[indexImage].setBackgroundResource(R.drawable.fourview_1);//把这个图跟换为蓝色状态
					}
					}else{
						
						ImageLinearLayout[indexImage].setBackgroundResource(R.drawable.fourview_1);//把这个图跟换为蓝色状态
					}
					//当前播放窗口与选择图片置位相同时，将其余的设置白色
					for(j = 0;j<4;j++)
					{
						if(indexImage != j)
						{
							if(rocketAnimation[j]!= null){
							
								if(rocketAnimation[j].isRunning() == false){
									
									ImageLinearLayout[j].setBackgroundResource(R.drawable.fourview_0);
								}
							}else{
								ImageLinearLayout[j].setBackgroundResource(R.drawable.fourview_0);
							}
								
									}
					}
					if(mTitle!=null){
					mTitle.setText(Player_Title[CurrentSelectPlayer]);
					}	
					
					if(mPlayerCore[CurrentSelectPlayer].GetIsSnapVideo()){
						mRecord.setBackgroundResource(R.drawable.live_record_selected);
					}else{
						mRecord.setBackgroundResource(R.drawable.live_record_normal);
					}
					// The strip jumps to the group of the new pane's channel.
					mGroupNbr[CurrentSelectPlayer] = Player_Chanel[CurrentSelectPlayer] / ChannelNumEveryGroup;
					for(j=0;j<ChannelNumEveryGroup;j++){//设置通道号
						mCHChanel[j].setText(String.valueOf( mGroupNbr[CurrentSelectPlayer] * ChannelNumEveryGroup + j + 1));		
						mCHChanel[j].setBackgroundResource(R.drawable.ch_new2);
						if(mGroupNbr[CurrentSelectPlayer] == Player_Chanel[CurrentSelectPlayer] / ChannelNumEveryGroup)
						{
							if(j == Player_Chanel[CurrentSelectPlayer] % ChannelNumEveryGroup)
							{
								mCHChanel[j].setBackgroundResource(R.drawable.ch_new1);	
								mCHChanel[j].setTextColor(getResources().getColor(R.color.green));	
								mTitle.setText(Player_Title[CurrentSelectPlayer]);	
							}
							else
							{
								mCHChanel[j].setTextColor(getResources().getColor(R.color.white));	
							}
						}
						
						else
						{
							mCHChanel[j].setTextColor(getResources().getColor(R.color.white));	
						}
					}
					
					//单击
					if(whichView == CurrentSelectPlayer)//如果表 当前的select== imageview表
					{
						 
						// A repeated tap on the same pane counts up; in full screen each such tap
						// also shows or hides the eight-direction pad.
						count++;
						System.out.println(count+"单击了一下子。。。。。"+isFullScreen);
						 
						if(isFullScreen)
						{
							if(!isShowingDirection)
							{
								//显示8个方向
								eight_Direction.setVisibility(View.VISIBLE);
								isShowingDirection = true;
							}
							else
							{
								//否则隐藏8个方向
								eight_Direction.setVisibility(View.GONE);
								isShowingDirection = false;
							}
						}
					}
					else//否则 将count等位0，重新开始
					{
						// A tap on another pane starts a new count.
						whichView = CurrentSelectPlayer;
						count = 1;
						firClick = 0;
						secClick = 0;
					}
				
					// Taps at 1000 ms and 1300 ms are 300 ms apart, under 500, so they form a
					// double tap; taps at 1000 ms and 1700 ms are not, and 1700 becomes the new
					// first tap.
					if(count==1)
					{
						firClick = System.currentTimeMillis();	
					}else if(count >=2){
						secClick = System.currentTimeMillis();
					if(secClick - firClick < 500)//小于500 毫秒
						{
							 System.out.println(secClick - firClick); 
							// isFourPanes stays true only while no other pane is hidden, which means
							// the screen is in four-pane mode.
							boolean isFourPanes = true;
							for(j=0;j<4;j++){
								if(mImageView[j] != v){
									if(mImageView[j].getVisibility() == View.GONE){//当前播放窗口为隐藏时，在双击的时候让其出来
										isFourPanes = false;
									break;
									}
								}
							}
							
							
							// Full screen can be toggled either way while the pane plays; when it
							// is not playing, a double tap can only leave full screen, or, in the
							// grid, opens the device list.
							ret = GetPlayerState(CurrentSelectPlayer);
							
							// Every other pane is flipped: hidden ones are shown again (back to
							// the grid) and visible ones hidden (full screen).
							if(ret == 1){
								for(j = 0;j<4;j++){
									if(mImageView[j] != v)
									{
										if(mImageView[j].getVisibility() == View.GONE)
										{
											isFourPanes = false;
											mImageView[j].setVisibility(View.VISIBLE);
											ImageLinearLayout[j].setVisibility(View.VISIBLE);
											isFullScreen = false;
											//隐藏8个方向
											eight_Direction.setVisibility(View.GONE);
										}
										else
										{
											mImageView[j].setVisibility(View.GONE);
											ImageLinearLayout[j].setVisibility(View.GONE);
											isFullScreen = true;
										}
									}
									else if( j < 2)
									{
										// Panes 0 and 1 sit in LinearLayout_Group[0] and panes 2
										// and 3 in [1], so the row without the tapped pane is
										// hidden.
										LinearLayout_Group[1].setVisibility(View.GONE);
									}
									else
									{
										LinearLayout_Group[0].setVisibility(View.GONE);
									}
								}
								
								// isFourPanes still true means the grid was just left for full
								// screen, so the hidden row stays hidden; otherwise both rows come
								// back.
								if(isFourPanes){
									ImageLinearLayout[0].setBackgroundResource(R.drawable.fourview_2);
									ImageLinearLayout[1].setBackgroundResource(R.drawable.fourview_2);
									ImageLinearLayout[2].setBackgroundResource(R.drawable.fourview_2);
									ImageLinearLayout[3].setBackgroundResource(R.drawable.fourview_2);
								}
								else
								{
									LinearLayout_Group[0].setVisibility(View.VISIBLE);
									LinearLayout_Group[1].setVisibility(View.VISIBLE);
								}
							}
							else if(isFourPanes == false )
							{
								// Same toggle as above, for a pane that is not playing and is
								// shown full screen; the pad slides out with the direction_out
								// animation.
								for(j = 0;j<4;j++)
								{
									if(mImageView[j] != v)
									{
										if(mImageView[j].getVisibility() == View.GONE)
										{
											isFourPanes = false;
											mImageView[j].setVisibility(View.VISIBLE);
											ImageLinearLayout[j].setVisibility(View.VISIBLE);
											isFullScreen = false;
											//从下边消失
											eight_Direction.setAnimation(AnimationUtils.loadAnimation(this, R.anim.direction_out));
											eight_Direction.setVisibility(View.GONE);
										}
										else
										{
											mImageView[j].setVisibility(View.GONE);
											ImageLinearLayout[j].setVisibility(View.GONE);
											isFullScreen = true;
										
										}
									}
									else if( j < 2)
									{
										LinearLayout_Group[1].setVisibility(View.GONE);
									}
									else
									{
										LinearLayout_Group[0].setVisibility(View.GONE);
									}
								}
								
								
								if(isFourPanes){
									ImageLinearLayout[0].setBackgroundResource(R.drawable.fourview_2);
									ImageLinearLayout[1].setBackgroundResource(R.drawable.fourview_2);
									ImageLinearLayout[2].setBackgroundResource(R.drawable.fourview_2);
									ImageLinearLayout[3].setBackgroundResource(R.drawable.fourview_2);
								}else
								{
									LinearLayout_Group[0].setVisibility(View.VISIBLE);
									LinearLayout_Group[1].setVisibility(View.VISIBLE);
								}
								
							}else if(isFourPanes)
							{
								// A double tap in the grid on a pane that is not playing opens the
								// device list.
								Intent DeviceListview = new Intent(Live4Preview.this, DeviceList.class);
								IsinPlayerView = false;
								startActivityForResult(DeviceListview, RESULT_MangerDeviceList);					
								isPause = true;
							}
							// The double tap is used up, so a third quick tap starts a new count.
							count = 0;
							firClick = 0;
							secClick = 0;
						}else
						{
							// A slow second tap becomes the first tap of a new pair.
							count = 1;
							firClick = secClick;
							secClick = 0;
						}
					}
					break;
				}
			}
		}
		
		// State of the selected pane, read once for the channel, preset and PTZ checks below.
		ret = GetPlayerState(CurrentSelectPlayer);
		
		for(i=0;i<ChannelNumEveryGroup;i++){
			if(v == mCHChanel[i])//当通道按钮被点击时
			{
				// Button i of group g is channel g * 8 + i: group 1, button 2 is channel 10,
				// labelled 11.
				SelectChanel = i + mGroupNbr[CurrentSelectPlayer] * ChannelNumEveryGroup;//每组有八个通道，表示组号
				
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					// A pane with no device opens the device list instead.
					if(CurrentRecord[CurrentSelectPlayer].Address.length() < 1)
					{
						Intent DeviceListview = new Intent(Live4Preview.this, DeviceList.class);
						IsinPlayerView = false;
						isPause = true;
						startActivityForResult(DeviceListview, RESULT_MangerDeviceList);		
						return true;
					}
					else
					{
							// A new channel always replays; the same channel only replays when the
							// pane is not playing.
							if(Player_Chanel[CurrentSelectPlayer] !=  SelectChanel)
							{
								Player_Chanel[CurrentSelectPlayer] = SelectChanel;
								CurrentRecord[CurrentSelectPlayer].CurrentC = String.valueOf(Player_Chanel[CurrentSelectPlayer]);
								mPlayerCore[CurrentSelectPlayer].MediaStreamType = optionInfo.isMainEcode?0:1;
								
								mPlayerCore[CurrentSelectPlayer].Play(Player_Chanel[CurrentSelectPlayer], mImageView[CurrentSelectPlayer]);
							}
							else
							{
								Player_Chanel[CurrentSelectPlayer] = SelectChanel;
								CurrentRecord[CurrentSelectPlayer].CurrentC = String.valueOf(Player_Chanel[CurrentSelectPlayer]);
								if(ret != 1)
								{
									mPlayerCore[CurrentSelectPlayer].MediaStreamType = optionInfo.isMainEcode?0:1;
									mPlayerCore[CurrentSelectPlayer].Play(Player_Chanel[CurrentSelectPlayer], mImageView[CurrentSelectPlayer]);
								}
							}
						// ACTION_DOWN returns false and ACTION_UP returns true from here; either
						// way the pressed button is green and the other seven are reset to white.
						flag = false;
						mCHChanel[i].setBackgroundResource(R.drawable.ch_new1);	
						mCHChanel[i].setTextColor(getResources().getColor(R.color.green));
					}
				}
				else if(event.getAction() == MotionEvent.ACTION_UP)
				{
					mCHChanel[i].setBackgroundResource(R.drawable.ch_new1);	
					mCHChanel[i].setTextColor(getResources().getColor(R.color.green));
					flag = true;
				}
				for(j=0;j<ChannelNumEveryGroup;j++){
					if(j!=i){
					mCHChanel[j].setBackgroundResource(R.drawable.ch_new2);	
					mCHChanel[j].setTextColor(getResources().getColor(R.color.white));
					}
				}
				return flag;
			}
		
		}
		// Presets react only while the selected pane plays; press i sends go-to-preset i (0 to 9).
		if(ret == 1){
		for(i=0;i<btnpreset_id.length;i++){
					if(v==mPreset[i]){
						if(event.getAction() == MotionEvent.ACTION_DOWN){
						mPlayerCore[CurrentSelectPlayer].SetPtzEx(controlPtz[1],i);
						try {
							// Sleeps on the UI thread, blocking it for 200 ms after each command.
							Thread.sleep(200);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}  
						}
						break;
					}
				}
		}
		
		
		
		// PTZ buttons also need a playing pane; press sends the command, release sends MD_STOP.
		if(ret == 1){//当前的状态为PLAY， 
			for(i =0;i<10;i++)//PTZ操作， 循环十个PTZ
			{
				if(v == mCHPtz[i])
				{
					
					if(event.getAction() == MotionEvent.ACTION_DOWN)
					 {
						
						 // isStopCloudCommand is false while a PTZ button is held; release or move
						 // sets it true.
						 isStopCloudCommand = false;
						 
						mPlayerCore[CurrentSelectPlayer].SetPtzEx(PTZ_List[i], 5);
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						Log.w("test", "ptzcode is "+PTZ_List[i]);
		
						
					}
				    else if(event.getAction() == MotionEvent.ACTION_UP)
				    {
				    	isStopCloudCommand = true;
				    	mPlayerCore[CurrentSelectPlayer].SetPtzEx(MD_STOP, 5);
						Log.w("test", "STOP");
				    }
				    else if(event.getAction() == MotionEvent.ACTION_MOVE)
					{
						isStopCloudCommand = true;
					}
					// Returns false so the button's own touch handling still runs.
					return false;
				}
			
				
			}
		
		}
		 return false;
	}

	/**
	 * A pane with no core counts as state 0.
	 */
	public int GetPlayerState(int i){
		int ret = 0;	
		if(mPlayerCore[i] != null)
		{
			ret = mPlayerCore[i].GetPlayerState();
		}
		return ret;
	}
	
	/**
	 * Runs on the thread started in onCreate: every 500 ms, while IsinPlayerView is true, posts
	 * one message per pane with its state; clearing ThreadisTrue ends the loop after the next
	 * sleep, and an interrupt ends it through the catch.
	 */
	public void GetPlayerStateThread(){
		int ret;
		try{
			while(ThreadisTrue){
			if(IsinPlayerView){
				for(int i =0;i<4;i++){
					ret = GetPlayerState(i);
					// A new Message each time, since a sent Message belongs to the handler until
					// it has been handled.
					Message message = new Message();
					message.what = ret;
					message.arg1 = i;
					myhandler.sendMessage(message);
				}
			}
				Thread.sleep(500);
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * Landscape hides every bar and panel so the video fills the screen; portrait shows them
	 * again.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ) 
		{
			StatuLinear.setVisibility(View.GONE);
			if(TitleLinear !=null){
			TitleLinear.setVisibility(View.GONE);
			}
			if(mCLinear !=null){
			mCLinear.setVisibility(View.GONE);
			}
			if(mPlayLinear !=null){
			mPlayLinear.setVisibility(View.GONE);
			}
			if(relativeAll!=null){
			relativeAll.setVisibility(View.GONE);
			}
			if(top!=null){
			top.setVisibility(View.GONE);
			}
			if(playerone!=null){
			playerone.setVisibility(View.GONE);
			}
			
			int i = 0;
			
			for(i=0;i<4;i++){
				if(mImageView[i].getVisibility() == View.GONE ){
					break;
				}
			}
			for(i=0;i<4;i++)
			{
				mImageView[i].getVisibility();
			}
		}
		else {
			StatuLinear.setVisibility(View.VISIBLE);
			if(TitleLinear !=null){
			TitleLinear.setVisibility(View.VISIBLE);
			}
			if(mCLinear !=null){
			mCLinear.setVisibility(View.VISIBLE);
			}
			if(mPlayLinear !=null){
			mPlayLinear.setVisibility(View.VISIBLE);
			}
			if(relativeAll!=null){
			relativeAll.setVisibility(View.VISIBLE);
			}
			if(top!=null){
			top.setVisibility(View.VISIBLE);
			}
			if(playerone!=null){
			playerone.setVisibility(View.VISIBLE);
			}
			int i = 0;
			for(i=0;i<4;i++){
				if(mImageView[i].getVisibility() == View.GONE ){
					break;
				}
			}
			for(i=0;i<4;i++)
			{
				mImageView[i].getVisibility();
			}
		}
		super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * Back runs BackExe and returns true, consuming the key; other keys go to the default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bRet = true;
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			BackExe();
		}
		else
		{
			bRet = super.onKeyDown(keyCode, event);	
		}
		
		return bRet;
		}

	/**
	 * Saves the four pane records to the playback XML that onCreate restores, stops any recording
	 * and playing core, saves the history list and ends the process.
	 */
	public void BackExe() {
		// Cleared and refilled so that index i is pane i again when onCreate restores the list.
		StreamData.myPlaybacksRecList.clear();
		for(int i = 0;i<4;i++)
		{
			StreamData.myPlaybacksRecList.add(i, CurrentRecord[i]);
		}
		SaveRecord.saveRecordXml(StreamData.PlaybacksXmlname, StreamData.myPlaybacksRecList);
		ThreadisTrue = false;
		// Recordings are stopped before their cores; stopRecord(true) stops every pane flagged in
		// isrecord.
		for(int i = 0;i<4;i++)
		{
			if(mPlayerCore[i].GetPlayerState() == 1)
			{
				if(mPlayerCore[i].GetIsSnapVideo()){
					stopRecord(true);	
				}
				mPlayerCore[i].Stop();
				
			}
		}
		
		// A second pass stops all four cores on a background thread.
		Thread Threadplay = new Thread(new Runnable() {
			
			public synchronized void run() {
				for(int i = 0;i<4;i++)
				{
					mPlayerCore[i].Stop();
				}
				
			}
		});
		Threadplay.start();
		
		 SaveRecord.saveRecordXml(StreamData.RecordXmlname, StreamData.myHistoryRecList);
		// Ends the process.
		android.os.Process.killProcess(android.os.Process.myPid());
		saveFavoriteRecord();
		this.finish();
	}
	
	/**
	 * Releases the alarm player so its native resources are freed.
	 */
	@Override
	protected void onDestroy() {
		ThreadisTrue = false;
		super.onDestroy();

		if(mediaPlayerAlarm!=null) {
			mediaPlayerAlarm.stop();
			mediaPlayerAlarm.release();
		}
	}
	
	private ImageButton btnBack;
	private Button btnback;
	
	/**
	 * Shows a message with a single OK button that only closes the dialog.
	 */
	private void openOptionsDialog(String Message)
	{   	
		new AlertDialog.Builder(this)
		.setTitle(getResources().getString(R.string.message))
		.setMessage(Message)
		.setPositiveButton(getResources().getString(R.string.Okao), new DialogInterface.OnClickListener()
		{
		public void onClick(DialogInterface dialog, int which)
		{
		}
		})
		.show();
		}
	
	/**
	 * Same as above with a caller-given title, used for alarm details.
	 */
	private void openOptionsDialog(String title,String Message)
	{   	
		new AlertDialog.Builder(this)
		.setTitle(title)
		.setMessage(Message)
		.setPositiveButton(getResources().getString(R.string.Okao), new DialogInterface.OnClickListener()
		{
		public void onClick(DialogInterface dialog, int which)
		{
		}
		})
		.show();
	}
	/**
	 * OK on this dialog ends the process.
	 */
	private void openOptionsDialogExit(String Message)
	{   	
		new AlertDialog.Builder(this)
		.setTitle(getResources().getString(R.string.message))
		.setMessage(Message)
		.setPositiveButton(getResources().getString(R.string.Okao), new DialogInterface.OnClickListener()
		{
		public void onClick(DialogInterface dialog, int which)
		{
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		})
		.show();
		}
	
	/**
	 * Asks before exiting; OK stops the playing panes and ends the process, Cancel only closes the
	 * dialog.
	 */
	protected void ExitDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);   
		builder.setMessage(getResources().getString(R.string.ExitMessage));   
		builder.setTitle(getResources().getString(R.string.message));   
		builder.setPositiveButton(getResources().getString(R.string.Okao), new DialogInterface.OnClickListener()   
		{   
		    public void onClick(DialogInterface dialog, int which)
		    {
		    	dialog.dismiss();   
				ThreadisTrue = false;
				for(int i = 0;i<4;i++)
				{
					if(mPlayerCore[i].GetPlayerState() == 1)
					{
						mPlayerCore[i].Stop();
					}
				}
				
				saveFavoriteRecord();
		    	
		    	android.os.Process.killProcess(android.os.Process.myPid());
		    }   
		});   
		builder.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener()   
		{   
		    public void onClick(DialogInterface dialog, int which)   
		    {   
		        dialog.dismiss();   
		    }   
		});   
		builder.create().show();
	}
	
	private void saveFavoriteRecord() {
	}
	
	
	/**
	 * Acquires the wake lock and, unless the device list was just open, replays panes that
	 * stopped, for example those stopped by onPause.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(wakeLock!=null){
		wakeLock.acquire();
		}
		if(!isPause){
			// Posted so the replay runs after the views are laid out.
			mPlay.post(new Runnable() {
				
				@Override
				public void run() {
					for(int i =0;i<4;i++){
						if(mPlayerCore[i].GetPlayerState() == 2)//四个播放的状态显示STOP后，重新 播放
						{
							mPlayerCore[i].Play(Player_Chanel[i], mImageView[i]);
							System.out.println("Player_Chanel[i]:"+Player_Chanel[i]+"  i :"+i);
						}
					}
				}
			});
		}
	}
	/**
	 * Releases the wake lock and, unless the device list is open, stops playing panes on a
	 * background thread; a pane that records keeps running.
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
		if(wakeLock!=null){
		wakeLock.release();
		}
		if(!isPause){
		Thread Threadplay = new Thread(new Runnable() {
			
			public synchronized void run() {
				for(int i = 0;i<4;i++)
				{
					if(mPlayerCore[i].GetPlayerState() == 1)
					{
						if(!mPlayerCore[i].GetIsSnapVideo()){
						mPlayerCore[i].Stop();
						}
					}
				}
				
			}
		});
		Threadplay.start();
		}
		
	}
	
	@Override
	protected void onRestart() {
		
		super.onRestart();
	}
	
	
	/**
	 * One timer at most: startPtzTimer only creates it while it is null, and stopPtzTimer cancels
	 * and clears it.
	 */
	private Timer time = null;
	private void startPtzTimer(final int ptzcmd)
	{
		// Only while the selected pane plays; the command is posted at once and then every 150 ms
		// until stopPtzTimer.
		if(GetPlayerState(CurrentSelectPlayer) == 1){
		TimerTask ptzTask = new TimerTask() {
		
		@Override
		public void run() {
			Message message = new Message();
			message.what = ptzcmd;
			Log.w("Test", "!!!!!!!"+message.what);
			ptzhandler.sendMessage(message);
			
		}
		};
		if(time ==null){
			time = new Timer(true);
			time.schedule(ptzTask, 0, 150);	
				}
		}
	}
	private void stopPtzTimer(){
		if(time!=null){
			time.cancel();
			time = null;
		}
	}
	AnimationSet animationSet = new AnimationSet(true);
	AnimationSet animationSet2 = new AnimationSet(true);
	AlphaAnimation alphaAnimation = null;
	ScaleAnimation scaleAnimation = null;
	/**
	 * Pops the PTZ panel in: fades from 0 to 1 and grows from the center with an overshoot of
	 * tension 6 over 400 ms.
	 */
	public void animationshow(){
			alphaAnimation  = new AlphaAnimation(0,1);
			scaleAnimation = new ScaleAnimation(0, 1, 0, 1, 
			Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			OvershootInterpolator overshootInterpolator = new OvershootInterpolator(6); 
			     scaleAnimation.setInterpolator(overshootInterpolator); 
			     animationSet.addAnimation(alphaAnimation);
			     animationSet.addAnimation(scaleAnimation); 
			     animationSet.setDuration(400); 
			    
			    mPtzLinear.startAnimation(animationSet);
		}

	/**
	 * Shrinks the PTZ panel to its center while fading it out over 400 ms.
	 */
	public void animationmiss(){
			alphaAnimation  = new AlphaAnimation(1, 0);
			scaleAnimation = new ScaleAnimation(1, 0, 1, 0, 
			Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			animationSet2.addAnimation(alphaAnimation);
			animationSet2.addAnimation(scaleAnimation);
			animationSet2.setDuration(400); 
			mPtzLinear.startAnimation(animationSet2);
		}
	
/**
 * Steps the strip to the next group and wraps: 24 channels give 3 groups, shown as 0, 1, 2, 0. The
 * loop finds the current group, advances it once and stops; with 0 groups it does nothing.
 */
public void change ()//切换到下一组通道
{

	for (int i = 0; i < GroupNum[CurrentSelectPlayer]; i++) 
	{
		// With a single group the strip stays on group 0.
		if(GroupNum[CurrentSelectPlayer] == 1)
		{
			mGroupNbr[CurrentSelectPlayer] = 0;
		}
		if (i == mGroupNbr[CurrentSelectPlayer]) {
			mGroupNbr[CurrentSelectPlayer] = (mGroupNbr[CurrentSelectPlayer] + 1) % GroupNum[CurrentSelectPlayer];	
			
			if (mGroupNbr[CurrentSelectPlayer] > (GroupNum[CurrentSelectPlayer] - 1)) {
				mGroupNbr[CurrentSelectPlayer] = 0;	
			}		
			for (int j = 0; j < ChannelNumEveryGroup; j++) {
				mCHChanel[j].setText(String.valueOf( mGroupNbr[CurrentSelectPlayer] * ChannelNumEveryGroup + j + 1));		
				mCHChanel[j].setBackgroundResource(R.drawable.ch_new2);
				mCHChanel[j].setTextColor(getResources().getColor(R.color.white));
				// The playing channel is highlighted only when its group is the one shown.
				if(mGroupNbr[CurrentSelectPlayer] == Player_Chanel[CurrentSelectPlayer] / ChannelNumEveryGroup)
				{
					if(j == Player_Chanel[CurrentSelectPlayer] % ChannelNumEveryGroup)
					{
						mCHChanel[j].setBackgroundResource(R.drawable.ch_new1);	
						mCHChanel[j].setTextColor(getResources().getColor(R.color.green));	
						mTitle.setText(Player_Title[CurrentSelectPlayer]);						
					}
					else
					{
						mCHChanel[j].setTextColor(getResources().getColor(R.color.white));	
					}
				}
				else
				{
					mCHChanel[j].setTextColor(getResources().getColor(R.color.white));	
				}
						}				
			break;
		}		
	}	
}

/**
 * Points the pane's core at the custom cloud server, or at the built-in one. The server and port
 * are joined as "server*port".
 */
private void setCloudServer(int pane)
{
	// Custom server from the options; otherwise the built-in OptionInfo server and port.
	if (!optionInfo.isDefaultCloud)
	{
		mPlayerCore[pane].SetP2PorDDNSServer(optionInfo.cloudServer+"*"+optionInfo.cloudPort);
	}
	else
	{
		mPlayerCore[pane].SetP2PorDDNSServer(OptionInfo.Server+"*"+OptionInfo.Port);
	}
}

/**
 * The number of channel groups, rounded up: 12 channels give 2 groups, 16 give 2, 17 give 3 and
 * fewer than 8 give 1.
 */
private int groupCount(int channels)
{
	// Zero channels give 0 groups, which leaves change() with nothing to step through.
	int groups = channels / ChannelNumEveryGroup;
	if((channels % ChannelNumEveryGroup) != 0)
	{
		groups++;
	}
	return groups;
}

/**
 * Loads the device in StreamData into the selected pane and plays it; unlike onActivityPlay it
 * always needs a port and sets the server directly.
 */
public void getChannel(int channel)//获得通道号时候
{
	System.out.println(String.valueOf(CurrentSelectPlayer) +"穿過的值"+ CurrentSelectPlayer);
	try
	{
		
		
		IsinPlayerView = true;
	
		// All four fields are required; an empty one ends the method with nothing changed.
		if(StreamData.SHOWNAME.equals("") || StreamData.ADDRESS.equals("") || StreamData.PORT.equals("")|| StreamData.MaxChannel.equals(""))
			{
				
				return;
			}
		Player_Title[CurrentSelectPlayer] = StreamData.SHOWNAME;
		if(mTitle!=null){
		mTitle.setText(Player_Title[CurrentSelectPlayer]);
		}
		ChannelNum[CurrentSelectPlayer] = Integer.parseInt(StreamData.MaxChannel);
		GroupNum[CurrentSelectPlayer] = groupCount(ChannelNum[CurrentSelectPlayer]);
		
		Player_Chanel[CurrentSelectPlayer] = StreamData.CurrentChannel;
		mGroupNbr[CurrentSelectPlayer] = Player_Chanel[CurrentSelectPlayer] / ChannelNumEveryGroup;
		
		for(int i=0;i<ChannelNumEveryGroup;i++){
			mCHChanel[i].setText(String.valueOf( mGroupNbr[CurrentSelectPlayer] * ChannelNumEveryGroup + i + 1));		
			mCHChanel[i].setBackgroundResource(R.drawable.ch_new2);
			mCHChanel[i].setTextColor(getResources().getColor(R.color.white));
			if(mGroupNbr[CurrentSelectPlayer] == Player_Chanel[CurrentSelectPlayer] / ChannelNumEveryGroup)
			{
				if(i == Player_Chanel[CurrentSelectPlayer] % ChannelNumEveryGroup)
				{
					mCHChanel[i].setTextColor(getResources().getColor(R.color.green));	
					mCHChanel[i].setBackgroundResource(R.drawable.ch_new1);	
					mTitle.setText(Player_Title[CurrentSelectPlayer]);				
				}
				else
				{
					mCHChanel[i].setTextColor(getResources().getColor(R.color.white));	
				}
			}
			else
			{
				mCHChanel[i].setTextColor(getResources().getColor(R.color.white));	
			}
		}		
		
		// Same server choice as setCloudServer.
		if(!optionInfo.isDefaultCloud)
		{
			System.out.println("服务器： " + optionInfo.cloudServer + " 端口号： " +optionInfo.cloudPort);
			mPlayerCore[CurrentSelectPlayer].SetP2PorDDNSServer(optionInfo.cloudServer+"*"+optionInfo.cloudPort);
		}
		else
		{
			System.out.println("服务器： " + OptionInfo.Server + " 端口号： " +OptionInfo.Port);
			mPlayerCore[CurrentSelectPlayer].SetP2PorDDNSServer(OptionInfo.Server+"*"+OptionInfo.Port);
		}
		mPlayerCore[CurrentSelectPlayer].InitParam(StreamData.ADDRESS, Integer.parseInt(StreamData.PORT),
				StreamData.USERID, StreamData.PASSWORD, optionInfo.isMainEcode?0:1);
		CurrentRecord[CurrentSelectPlayer].Address = StreamData.ADDRESS;
		CurrentRecord[CurrentSelectPlayer].Port = StreamData.PORT;
		CurrentRecord[CurrentSelectPlayer].UserName = StreamData.USERID;
		CurrentRecord[CurrentSelectPlayer].Password = StreamData.PASSWORD;
		CurrentRecord[CurrentSelectPlayer].ShowName = StreamData.SHOWNAME;
		CurrentRecord[CurrentSelectPlayer].CurrentC = String.valueOf(Player_Chanel[CurrentSelectPlayer]);
		CurrentRecord[CurrentSelectPlayer].MaxChannel = String.valueOf(ChannelNum[CurrentSelectPlayer]);
		CurrentRecord[CurrentSelectPlayer].deviceAddress = StreamData.DeviceAddress;
		System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@" + StreamData.ADDRESS);
		
		
		//设置播放协议类型
		Log.e("StreamData.DeviceAddress is ", "StreamData.DeviceAddress is:"+StreamData.DeviceAddress);
		// Parser type is set after InitParam and before Play.
		if(StreamData.DeviceAddress == 0){
			mPlayerCore[CurrentSelectPlayer].SetStreamParserType(4);
		}else{
			mPlayerCore[CurrentSelectPlayer].SetStreamParserType(11);
		}
		
		mPlayerCore[CurrentSelectPlayer].Play(Player_Chanel[CurrentSelectPlayer], mImageView[CurrentSelectPlayer]);
		// Marks that a channel was loaded; DeviceManageGetChannel then sets it to -2.
		StreamData.getChannel = -1;
	}catch(Exception e)
	{
		e.printStackTrace();
	}
	
}


/**
 * Starts recording only on the selected pane while it plays and does not already record.
 */
private void startRecord() {
	if (mPlayerCore[CurrentSelectPlayer] != null && mPlayerCore[CurrentSelectPlayer].GetPlayerState() == 1 && mPlayerCore[CurrentSelectPlayer].GetIsSnapVideo() == false)
	{
		for(int i = 0;i<Player_Chanel.length;i++)
		{
			
			if(i == CurrentSelectPlayer)
			{
				
				mPlayerCore[i].SetSnapVideo(true);
				System.out.println("录像中！！！！！！！！！！！！"+i+"当前的"+CurrentSelectPlayer);
				// Marks the pane so stopRecord(true) can stop it later.
				isrecord[i]=true;
				
				Toast.makeText(this, R.string.start_record, Toast.LENGTH_SHORT ).show();
				mRecord.setBackgroundResource(R.drawable.live_record_selected);
			}
		}
		
	}
	else
	{
		Toast.makeText(this,R.string.only_play_record, Toast.LENGTH_SHORT ).show();
	}
	
}
//记录各个画面是否开始过录像
private boolean isrecord[] = new boolean [Player_Chanel.length];

private void stopRecord()
{
	// Stops only the selected pane and clears its isrecord flag.
	mPlayerCore[CurrentSelectPlayer].SetSnapVideo(false);
	isrecord[CurrentSelectPlayer]=false;
	mRecord.setBackgroundResource(R.drawable.live_record_normal);
	 // The toast shows where recordings are saved, from Config.ReadyVideo.
	 Toast.makeText(this, getString(R.string.saverecords)+Config.ReadyVideo, Toast.LENGTH_SHORT).show(); 
}

/**
 * Stops every pane still flagged in isrecord, that is each one whose recording stopRecord() has not
 * already stopped.
 */
private void stopRecord(boolean isClose)
{
	// Each flagged pane is stopped and shows its own toast.
	for (int i = 0; i < isrecord.length; i++) {
		if(isrecord[i])//如果第i个是true,则停止录像
		{
			System.out.println("MplayerCore{i}isRecord是真" + isrecord[i]+"得到相对应得I"+i);
			mPlayerCore[i].SetSnapVideo(false);
			mRecord.setBackgroundResource(R.drawable.live_record_normal);
			Toast.makeText(this, getString(R.string.saverecords)+Config.ReadyVideo, Toast.LENGTH_SHORT).show(); 
		}
	}
	
}
	
	/**
	 * Toggles recording of the selected pane; needs a usable SD card.
	 */
	class RecordListener implements OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			
			if (!Utility.isSDCardAvailable())
				Toast.makeText(Live4Preview.this, R.string.NoSdcard, Toast.LENGTH_SHORT).show();
			else
			{
				if (mPlayerCore[CurrentSelectPlayer].GetIsSnapVideo())
				{
					stopRecord();	
				}
				else
				{
					startRecord();
				}
			}
		}
	}
	
	/**
	 * Only one push-to-talk session across all panes: a tap ends the selected pane's session, or
	 * starts one if the pane plays and no pane is talking.
	 */
	class PPTaudioListener implements OnClickListener
	{
		
		@Override
		public void onClick(View v)
		{
			
			if(mPlayerCore[CurrentSelectPlayer].GetIsPPT())
			{
				
				mPlayerCore[CurrentSelectPlayer].StopPPTAudio();
				
				mPPTaudio.setBackgroundResource(R.drawable.audioppt);
				
			}
			else
			{
				if (mPlayerCore[CurrentSelectPlayer].GetPlayerState() == 1)
				{
					boolean bHavingPPT = false;
					for(int i = 0;i<4;i++)
					{
						if(mPlayerCore[i].GetIsPPT())
						{
							bHavingPPT = true;
						}
					}
					if(!bHavingPPT)
					{
						mPlayerCore[CurrentSelectPlayer].StartPPTAudio();
						
						mPPTaudio.setBackgroundResource(R.drawable.audioppton);
					}
					else
					{
						openOptionsDialog(getResources().getString(R.string.ppthaveopen));	
					}
				}
				else
				{
					Toast.makeText(Live4Preview.this,R.string.ppt,Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	
	/**
	 * Handles the control-point popup and the set, call, auto-run and delete buttons; all but the
	 * popup need the selected pane to be playing.
	 */
	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
			case R.id.control_pointnumber://点击显示控制点
			{
				if(controlPointPop == null)
				{
					// The popup is built once and reused; its background alpha is 210 of 255.
					View view = getLayoutInflater().inflate(R.layout.controlpoint_pop, null);
					view.getBackground().setAlpha(210);
				for(int i = 0;i<16;i++)
				{
					tViews[i] = (TextView) view.findViewById(tv_id[i]);
					//关联
					tViews[i].setTag(i);
					tViews[i].setOnClickListener(new ControlPoint());
				
				}
				// Focusable popup; a background drawable is set so taps outside can close it.
				controlPointPop = new PopupWindow(view,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,true);
				controlPointPop.setBackgroundDrawable(new PaintDrawable());
				controlPointPop.showAtLocation(btnback, Gravity.CENTER, 0, 0);
				
				}else
				{
					controlPointPop.showAtLocation(btnback, Gravity.CENTER, 0, 0);
				}
				break;
			}
			
			case R.id.control_set://设置原点
			{
				// Sets preset number point at the camera's position.
				if (mPlayerCore[CurrentSelectPlayer] != null && mPlayerCore[CurrentSelectPlayer].GetPlayerState() == 1 )
				{
					if(point <=100 && point >=1)
					{
						mPlayerCore[CurrentSelectPlayer].SetPtzEx(controlPtz[2],point);
					}
				}
				else
				{
					Toast.makeText(this,R.string.warningplay, 300).show();
				}
				break;
			}
			
			case R.id.control_call://调用
			{
				// Moves the camera to preset number point.
				if (mPlayerCore[CurrentSelectPlayer] != null && mPlayerCore[CurrentSelectPlayer].GetPlayerState() == 1)
				{
					if(point <=100 && point >=1)
					{
						mPlayerCore[CurrentSelectPlayer].SetPtzEx(controlPtz[1], point);
					}
				}
				else
				{
					Toast.makeText(this,R.string.warningplay, 300).show();
				}
				break;
			}
			case R.id.control_circle://自动巡航
			{
				if (mPlayerCore[CurrentSelectPlayer] != null && mPlayerCore[CurrentSelectPlayer].GetPlayerState() == 1)
				{
					// Starts auto run with value 5.
					mPlayerCore[CurrentSelectPlayer].SetPtzEx(controlPtz[0], 5);
				}
				else
				{
					Toast.makeText(this,R.string.warningplay, 300).show();
				}
				break;
			}
			case R.id.control_delete://删除控制点
			{
				// Clears preset number point.
				if (mPlayerCore[CurrentSelectPlayer] != null && mPlayerCore[CurrentSelectPlayer].GetPlayerState() == 1 )
				{
					if(point <=100 && point >=1)
					{
						mPlayerCore[CurrentSelectPlayer].SetPtzEx(controlPtz[3], point);
					}
				}
				else
				{
					Toast.makeText(this,R.string.warningplay, 300).show();
				}
				break;
			}
			default:break;
		}
	}
	
	/** 内部控制监听类  */
	class ControlPoint implements OnClickListener
	{
		public ControlPoint()
		{
			
		}

		/**
		 * Picks the number of the tapped cell (index i gives point i + 1) and closes the popup.
		 */
		@Override
		public void onClick(View v) 
		{
			for(int i = 0;i<tViews.length;i++)
			{
				if(v == tViews[i])
				{
					controlPointPop.dismiss();
					point = i + 1;
					controlPointnumber.setText(String.valueOf(point));
				}
			}
		}
		
	}
	/**
	 * Opens AcMain on top of this activity without finishing it.
	 */
	class OnBackClick implements OnClickListener
	{
		@Override
		public void onClick(View v) 
		{
			Thread threadPlay = new Thread(new Runnable()
			{
				
				@Override
				public synchronized void run() 
				{
					for(int i = 0;i<4;i++)
					{
						mPlayerCore[i].Stop();
					}
					
				}
			});
			
			Intent intent = new Intent(Live4Preview.this,AcMain.class);
			startActivity(intent);
		}
	}
	class OnPageChange implements ViewPager.OnPageChangeListener
	{
		
		public OnPageChange() 
		{
		}
		
		@Override
		public void onPageScrollStateChanged(int state) {}
		
		@Override
		public void onPageScrolled(int position, float positionOffset, 
				int positionOffsetPixels) {}
		
		/**
		 * Only the selected page's dot is marked.
		 */
		@Override
		public void onPageSelected(int position) 
		{
			for(int i = 0;i<imgIndicators.length;i++)
			{
				imgIndicators[i].setImageResource(R.drawable.page_indicator_1);
			}
			imgIndicators[position].setImageResource(R.drawable.page_indicator_0);
		}
		
	}
	
	/** ViewPager 面板监听类，处理滑动事件  */
	public class OnPagerTouch implements OnTouchListener
	{

		
		
		/**
		 * Returns false so the ViewPager still handles swipes; release sets isStopCloudCommand.
		 */
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction() == MotionEvent.ACTION_DOWN)
			{
				System.out.println("ViewPager面板Pannel-->DOWN");
			}
			else if(event.getAction() == MotionEvent.ACTION_UP)
			{

				System.out.println("ViewPager面板Pannel-->UP");
				isStopCloudCommand = true;
			}
			return false;
		}
		
	}
	
	/** 新的八方向  */
	class OnDirectionTouch implements OnTouchListener
	{

		/**
		 * Press sends the direction of the touched pad button to the selected pane, and release
		 * sends MD_STOP, as the PTZ buttons do.
		 */
		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			for(int i = 0;i < directionBtn.length;i++)
			{
				if(v == directionBtn[i])
				{
					 if(event.getAction() == MotionEvent.ACTION_DOWN)
					 {
						mPlayerCore[CurrentSelectPlayer].SetPtzEx(PTZ_List_NewEight[i], 5);
						try 
						{
							// Blocks the UI thread for 200 ms after the command.
							Thread.sleep(200);
						}
						catch (InterruptedException e) 
						{
							e.printStackTrace();
						}
						Log.d("direction", "PTZ_DIRECTION----->"+PTZ_List_NewEight[i]);
					}
				    else if(event.getAction() == MotionEvent.ACTION_UP)
				    {
				    	mPlayerCore[CurrentSelectPlayer].SetPtzEx(MD_STOP, 5);
						Log.d("direction", "PTZ_MD_STOP----->"+MD_STOP);
				    }
				    else if(event.getAction() == MotionEvent.ACTION_MOVE)
					{
					}
				}
			}
			// Returns false so the buttons' own touch handling still runs.
			return false;
		} 
		
	}
}
