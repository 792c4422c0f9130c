/*
 * Shows one category of phrases. Four toggle tabs list the category's subcategories, a two-column
 * list shows the checked subcategory's sentences, and a scrollable detail panel shows the chosen
 * sentence with its pronunciation and meaning words. DataAdapter holds the sentence cursor and
 * turns each pair of rows into one list row. A sentence click posts a runnable that records the
 * selection in the static intent fields and calls updateTranslation. Touching any text plays a
 * numbered raw clip through SoundPlayer. Static flags from LogitalkActivity and FlingGallery
 * decide purchase gating, restore the saved tab and sentence, and suppress taps during a swipe.
 */
package com.priririx.logitalk.chinese.en.free;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.priririx.logitalk.base.ListViewEx;
import com.priririx.logitalk.base.ScrollViewEx;

/**
 * Built by its host with an inflater, a scroll listener, a DataProvider and a zero-based category
 * index. The layout is inflated into this frame itself, so findViewById on this view and on the
 * inflated root search the same tree.
 */
public class LogitalkView extends FrameLayout {
    
	/**
	 * Static, so every LogitalkView instance shares these values. The sentence-click runnable
	 * writes the subcategory, sentence id, first visible list position and that row's top offset
	 * here. Tab changes and the locked-content path reset the sentence id and position to 0.
	 */
	public static int intentSentenceId = 0;
    public static int intentSubcategoryId = 0;
    public static int intentPosition = 0;
    public static int intentTop = 0;
    /**
     * Holds the subcategory _id of the checked tab, taken from that tab's Tag.mPosition. It
     * selects the sentences, goes out as the quiz extra, and drives the free-version lock test
     * (greater than 8 is locked).
     */
    int mSubcategoryId = 0;
    
    public static MediaPlayer mMediaPlayer;
    
    /**
     * Receives the tap on the icon inside the notice dialogs. Every use checks it for null, so the
     * dialogs still work when no listener was set.
     */
    private OnCustomClickListener mCustom;
    
    private int mCategoryId;
    /**
     * Holds the sentence button that is drawn checked. The DataAdapter constructor seeds it with a
     * detached Button, so the first real click can reset its background without a null check.
     */
    private Button mLastCheckedButton;
    /**
     * Holds the tab drawn as checked. The tab listeners compare the tapped view with it to tell a
     * re-tap from a switch.
     */
    private ToggleButton mLastCheckedTab;
    /**
     * Holds the sentence id whose button getView redraws as checked when rows are rebuilt. The
     * click runnable sets it, and each tab switch resets it to 0.
     */
    private int mLastCheckedId;
    /**
     * Display width in raw pixels, read once in the constructor. It only chooses between the two
     * layout files.
     */
    private int nWidth;
    
    /**
     * Holds the last posted click work. Keeping the reference lets a later ACTION_DOWN or click
     * cancel it with removeCallbacks before it runs.
     */
    private Runnable mRunnable;
    private Handler mHandler;
    
    float START_X = 0;
	boolean isScrollMode;
    
    private TextView mTitle;
    private ImageView mIntro;
    private ImageView mIntro_ad;
    private AdView adView;   
    private ScrollViewEx mScroll;
    private TextView mSentence;
    private LinearLayout mPronounces;
    private LinearLayout mPronounces2;
    private LinearLayout mMeanings;
    private ToggleButton mTabButton1;
    private ToggleButton mTabButton2;
    private ToggleButton mTabButton3;
    private ToggleButton mTabButton4;
    private ImageButton mInfoButton;
    private ImageButton mQuizButton;
    
    private ListViewEx mList;
    private LayoutInflater mInflater;
    private DataAdapter mDataAdapter;
    private DataProvider mDataProvider;
    
    /**
     * Holds 846 clips, R.raw.s_1 through R.raw.s_846 in order, so a 1-based sound id n plays index
     * n - 1. For example, id "12" parses to 12 and selects index 11, R.raw.s_12. Ids must lie in
     * 1..846, because 0 or anything larger falls outside the array.
     */
    private int[] mSoundResources = {
    		 R.raw.s_1, R.raw.s_2, R.raw.s_3, R.raw.s_4, R.raw.s_5,R.raw.s_6, R.raw.s_7, R.raw.s_8, R.raw.s_9, R.raw.s_10,
    		 R.raw.s_11,R.raw.s_12,R.raw.s_13,R.raw.s_14,R.raw.s_15,R.raw.s_16,R.raw.s_17,R.raw.s_18,R.raw.s_19,R.raw.s_20,
    		 R.raw.s_21,R.raw.s_22,R.raw.s_23,R.raw.s_24,R.raw.s_25,R.raw.s_26,R.raw.s_27,R.raw.s_28,R.raw.s_29,R.raw.s_30,
    		 R.raw.s_31,R.raw.s_32,R.raw.s_33,R.raw.s_34,R.raw.s_35,R.raw.s_36,R.raw.s_37,R.raw.s_38,R.raw.s_39,R.raw.s_40,
    		 R.raw.s_41,R.raw.s_42,R.raw.s_43,R.raw.s_44,R.raw.s_45,R.raw.s_46,R.raw.s_47,R.raw.s_48,R.raw.s_49,R.raw.s_50,
    		 R.raw.s_51,R.raw.s_52,R.raw.s_53,R.raw.s_54,R.raw.s_55,R.raw.s_56,R.raw.s_57,R.raw.s_58,R.raw.s_59,R.raw.s_60,
    		 R.raw.s_61,R.raw.s_62,R.raw.s_63,R.raw.s_64,R.raw.s_65,R.raw.s_66,R.raw.s_67,R.raw.s_68,R.raw.s_69,R.raw.s_70,
    		 R.raw.s_71,R.raw.s_72,R.raw.s_73,R.raw.s_74,R.raw.s_75,R.raw.s_76,R.raw.s_77,R.raw.s_78,R.raw.s_79,R.raw.s_80,
    		 R.raw.s_81,R.raw.s_82,R.raw.s_83,R.raw.s_84,R.raw.s_85,R.raw.s_86,R.raw.s_87,R.raw.s_88,R.raw.s_89,R.raw.s_90,
    		 R.raw.s_91,R.raw.s_92,R.raw.s_93,R.raw.s_94,R.raw.s_95,R.raw.s_96,R.raw.s_97,R.raw.s_98,R.raw.s_99,R.raw.s_100,
    		 R.raw.s_101,R.raw.s_102,R.raw.s_103,R.raw.s_104,R.raw.s_105,R.raw.s_106,R.raw.s_107,R.raw.s_108,R.raw.s_109,R.raw.s_110,
    		 R.raw.s_111,R.raw.s_112,R.raw.s_113,R.raw.s_114,R.raw.s_115,R.raw.s_116,R.raw.s_117,R.raw.s_118,R.raw.s_119,R.raw.s_120,
    		 R.raw.s_121,R.raw.s_122,R.raw.s_123,R.raw.s_124,R.raw.s_125,R.raw.s_126,R.raw.s_127,R.raw.s_128,R.raw.s_129,R.raw.s_130,
    		 R.raw.s_131,R.raw.s_132,R.raw.s_133,R.raw.s_134,R.raw.s_135,R.raw.s_136,R.raw.s_137,R.raw.s_138,R.raw.s_139,R.raw.s_140,
    		 R.raw.s_141,R.raw.s_142,R.raw.s_143,R.raw.s_144,R.raw.s_145,R.raw.s_146,R.raw.s_147,R.raw.s_148,R.raw.s_149,R.raw.s_150,
    		 R.raw.s_151,R.raw.s_152,R.raw.s_153,R.raw.s_154,R.raw.s_155,R.raw.s_156,R.raw.s_157,R.raw.s_158,R.raw.s_159,R.raw.s_160,
    		 R.raw.s_161,R.raw.s_162,R.raw.s_163,R.raw.s_164,R.raw.s_165,R.raw.s_166,R.raw.s_167,R.raw.s_168,R.raw.s_169,R.raw.s_170,
    		 R.raw.s_171,R.raw.s_172,R.raw.s_173,R.raw.s_174,R.raw.s_175,R.raw.s_176,R.raw.s_177,R.raw.s_178,R.raw.s_179,R.raw.s_180,
    		 R.raw.s_181,R.raw.s_182,R.raw.s_183,R.raw.s_184,R.raw.s_185,R.raw.s_186,R.raw.s_187,R.raw.s_188,R.raw.s_189,R.raw.s_190,
    		 R.raw.s_191,R.raw.s_192,R.raw.s_193,R.raw.s_194,R.raw.s_195,R.raw.s_196,R.raw.s_197,R.raw.s_198,R.raw.s_199,R.raw.s_200,
    		 R.raw.s_201,R.raw.s_202,R.raw.s_203,R.raw.s_204,R.raw.s_205,R.raw.s_206,R.raw.s_207,R.raw.s_208,R.raw.s_209,R.raw.s_210,
    		 R.raw.s_211,R.raw.s_212,R.raw.s_213,R.raw.s_214,R.raw.s_215,R.raw.s_216,R.raw.s_217,R.raw.s_218,R.raw.s_219,R.raw.s_220,
    		 R.raw.s_221,R.raw.s_222,R.raw.s_223,R.raw.s_224,R.raw.s_225,R.raw.s_226,R.raw.s_227,R.raw.s_228,R.raw.s_229,R.raw.s_230,
    		 R.raw.s_231,R.raw.s_232,R.raw.s_233,R.raw.s_234,R.raw.s_235,R.raw.s_236,R.raw.s_237,R.raw.s_238,R.raw.s_239,R.raw.s_240,
    		 R.raw.s_241,R.raw.s_242,R.raw.s_243,R.raw.s_244,R.raw.s_245,R.raw.s_246,R.raw.s_247,R.raw.s_248,R.raw.s_249,R.raw.s_250,
    		 R.raw.s_251,R.raw.s_252,R.raw.s_253,R.raw.s_254,R.raw.s_255,R.raw.s_256,R.raw.s_257,R.raw.s_258,R.raw.s_259,R.raw.s_260,
    		 R.raw.s_261,R.raw.s_262,R.raw.s_263,R.raw.s_264,R.raw.s_265,R.raw.s_266,R.raw.s_267,R.raw.s_268,R.raw.s_269,R.raw.s_270,
    		 R.raw.s_271,R.raw.s_272,R.raw.s_273,R.raw.s_274,R.raw.s_275,R.raw.s_276,R.raw.s_277,R.raw.s_278,R.raw.s_279,R.raw.s_280,
    		 R.raw.s_281,R.raw.s_282,R.raw.s_283,R.raw.s_284,R.raw.s_285,R.raw.s_286,R.raw.s_287,R.raw.s_288,R.raw.s_289,R.raw.s_290,
    		 R.raw.s_291,R.raw.s_292,R.raw.s_293,R.raw.s_294,R.raw.s_295,R.raw.s_296,R.raw.s_297,R.raw.s_298,R.raw.s_299,R.raw.s_300,
    		 R.raw.s_301,R.raw.s_302,R.raw.s_303,R.raw.s_304,R.raw.s_305,R.raw.s_306,R.raw.s_307,R.raw.s_308,R.raw.s_309,R.raw.s_310,
    		 R.raw.s_311,R.raw.s_312,R.raw.s_313,R.raw.s_314,R.raw.s_315,R.raw.s_316,R.raw.s_317,R.raw.s_318,R.raw.s_319,R.raw.s_320,
    		 R.raw.s_321,R.raw.s_322,R.raw.s_323,R.raw.s_324,R.raw.s_325,R.raw.s_326,R.raw.s_327,R.raw.s_328,R.raw.s_329,R.raw.s_330,
    		 R.raw.s_331,R.raw.s_332,R.raw.s_333,R.raw.s_334,R.raw.s_335,R.raw.s_336,R.raw.s_337,R.raw.s_338,R.raw.s_339,R.raw.s_340,
    		 R.raw.s_341,R.raw.s_342,R.raw.s_343,R.raw.s_344,R.raw.s_345,R.raw.s_346,R.raw.s_347,R.raw.s_348,R.raw.s_349,R.raw.s_350,
    		 R.raw.s_351,R.raw.s_352,R.raw.s_353,R.raw.s_354,R.raw.s_355,R.raw.s_356,R.raw.s_357,R.raw.s_358,R.raw.s_359,R.raw.s_360,
    		 R.raw.s_361,R.raw.s_362,R.raw.s_363,R.raw.s_364,R.raw.s_365,R.raw.s_366,R.raw.s_367,R.raw.s_368,R.raw.s_369,R.raw.s_370,
    		 R.raw.s_371,R.raw.s_372,R.raw.s_373,R.raw.s_374,R.raw.s_375,R.raw.s_376,R.raw.s_377,R.raw.s_378,R.raw.s_379,R.raw.s_380,
    		 R.raw.s_381,R.raw.s_382,R.raw.s_383,R.raw.s_384,R.raw.s_385,R.raw.s_386,R.raw.s_387,R.raw.s_388,R.raw.s_389,R.raw.s_390,
    		 R.raw.s_391,R.raw.s_392,R.raw.s_393,R.raw.s_394,R.raw.s_395,R.raw.s_396,R.raw.s_397,R.raw.s_398,R.raw.s_399,R.raw.s_400,
    		 R.raw.s_401,R.raw.s_402,R.raw.s_403,R.raw.s_404,R.raw.s_405,R.raw.s_406,R.raw.s_407,R.raw.s_408,R.raw.s_409,R.raw.s_410,
    		 R.raw.s_411,R.raw.s_412,R.raw.s_413,R.raw.s_414,R.raw.s_415,R.raw.s_416,R.raw.s_417,R.raw.s_418,R.raw.s_419,R.raw.s_420,
    		 R.raw.s_421,R.raw.s_422,R.raw.s_423,R.raw.s_424,R.raw.s_425,R.raw.s_426,R.raw.s_427,R.raw.s_428,R.raw.s_429,R.raw.s_430,
    		 R.raw.s_431,R.raw.s_432,R.raw.s_433,R.raw.s_434,R.raw.s_435,R.raw.s_436,R.raw.s_437,R.raw.s_438,R.raw.s_439,R.raw.s_440,
    		 R.raw.s_441,R.raw.s_442,R.raw.s_443,R.raw.s_444,R.raw.s_445,R.raw.s_446,R.raw.s_447,R.raw.s_448,R.raw.s_449,R.raw.s_450,
    		 R.raw.s_451,R.raw.s_452,R.raw.s_453,R.raw.s_454,R.raw.s_455,R.raw.s_456,R.raw.s_457,R.raw.s_458,R.raw.s_459,R.raw.s_460,
    		 R.raw.s_461,R.raw.s_462,R.raw.s_463,R.raw.s_464,R.raw.s_465,R.raw.s_466,R.raw.s_467,R.raw.s_468,R.raw.s_469,R.raw.s_470,
    		 R.raw.s_471,R.raw.s_472,R.raw.s_473,R.raw.s_474,R.raw.s_475,R.raw.s_476,R.raw.s_477,R.raw.s_478,R.raw.s_479,R.raw.s_480,
    		 R.raw.s_481,R.raw.s_482,R.raw.s_483,R.raw.s_484,R.raw.s_485,R.raw.s_486,R.raw.s_487,R.raw.s_488,R.raw.s_489,R.raw.s_490,
    		 R.raw.s_491,R.raw.s_492,R.raw.s_493,R.raw.s_494,R.raw.s_495,R.raw.s_496,R.raw.s_497,R.raw.s_498,R.raw.s_499,R.raw.s_500,
    		 R.raw.s_501,R.raw.s_502,R.raw.s_503,R.raw.s_504,R.raw.s_505,R.raw.s_506,R.raw.s_507,R.raw.s_508,R.raw.s_509,R.raw.s_510,
    		 R.raw.s_511,R.raw.s_512,R.raw.s_513,R.raw.s_514,R.raw.s_515,R.raw.s_516,R.raw.s_517,R.raw.s_518,R.raw.s_519,R.raw.s_520,
    		 R.raw.s_521,R.raw.s_522,R.raw.s_523,R.raw.s_524,R.raw.s_525,R.raw.s_526,R.raw.s_527,R.raw.s_528,R.raw.s_529,R.raw.s_530,
    		 R.raw.s_531,R.raw.s_532,R.raw.s_533,R.raw.s_534,R.raw.s_535,R.raw.s_536,R.raw.s_537,R.raw.s_538,R.raw.s_539,R.raw.s_540,
    		 R.raw.s_541,R.raw.s_542,R.raw.s_543,R.raw.s_544,R.raw.s_545,R.raw.s_546,R.raw.s_547,R.raw.s_548,R.raw.s_549,R.raw.s_550,
    		 R.raw.s_551,R.raw.s_552,R.raw.s_553,R.raw.s_554,R.raw.s_555,R.raw.s_556,R.raw.s_557,R.raw.s_558,R.raw.s_559,R.raw.s_560,
    		 R.raw.s_561,R.raw.s_562,R.raw.s_563,R.raw.s_564,R.raw.s_565,R.raw.s_566,R.raw.s_567,R.raw.s_568,R.raw.s_569,R.raw.s_570,
    		 R.raw.s_571,R.raw.s_572,R.raw.s_573,R.raw.s_574,R.raw.s_575,R.raw.s_576,R.raw.s_577,R.raw.s_578,R.raw.s_579,R.raw.s_580,
    		 R.raw.s_581,R.raw.s_582,R.raw.s_583,R.raw.s_584,R.raw.s_585,R.raw.s_586,R.raw.s_587,R.raw.s_588,R.raw.s_589,R.raw.s_590,
    		 R.raw.s_591,R.raw.s_592,R.raw.s_593,R.raw.s_594,R.raw.s_595,R.raw.s_596,R.raw.s_597,R.raw.s_598,R.raw.s_599,R.raw.s_600,
    		 R.raw.s_601,R.raw.s_602,R.raw.s_603,R.raw.s_604,R.raw.s_605,R.raw.s_606,R.raw.s_607,R.raw.s_608,R.raw.s_609,R.raw.s_610,
    		 R.raw.s_611,R.raw.s_612,R.raw.s_613,R.raw.s_614,R.raw.s_615,R.raw.s_616,R.raw.s_617,R.raw.s_618,R.raw.s_619,R.raw.s_620,
    		 R.raw.s_621,R.raw.s_622,R.raw.s_623,R.raw.s_624,R.raw.s_625,R.raw.s_626,R.raw.s_627,R.raw.s_628,R.raw.s_629,R.raw.s_630,
    		 R.raw.s_631,R.raw.s_632,R.raw.s_633,R.raw.s_634,R.raw.s_635,R.raw.s_636,R.raw.s_637,R.raw.s_638,R.raw.s_639,R.raw.s_640,
    		 R.raw.s_641,R.raw.s_642,R.raw.s_643,R.raw.s_644,R.raw.s_645,R.raw.s_646,R.raw.s_647,R.raw.s_648,R.raw.s_649,R.raw.s_650,
    		 R.raw.s_651,R.raw.s_652,R.raw.s_653,R.raw.s_654,R.raw.s_655,R.raw.s_656,R.raw.s_657,R.raw.s_658,R.raw.s_659,R.raw.s_660,
    		 R.raw.s_661,R.raw.s_662,R.raw.s_663,R.raw.s_664,R.raw.s_665,R.raw.s_666,R.raw.s_667,R.raw.s_668,R.raw.s_669,R.raw.s_670,
    		 R.raw.s_671,R.raw.s_672,R.raw.s_673,R.raw.s_674,R.raw.s_675,R.raw.s_676,R.raw.s_677,R.raw.s_678,R.raw.s_679,R.raw.s_680,
    		 R.raw.s_681,R.raw.s_682,R.raw.s_683,R.raw.s_684,R.raw.s_685,R.raw.s_686,R.raw.s_687,R.raw.s_688,R.raw.s_689,R.raw.s_690,
    		 R.raw.s_691,R.raw.s_692,R.raw.s_693,R.raw.s_694,R.raw.s_695,R.raw.s_696,R.raw.s_697,R.raw.s_698,R.raw.s_699,R.raw.s_700,
    		 R.raw.s_701,R.raw.s_702,R.raw.s_703,R.raw.s_704,R.raw.s_705,R.raw.s_706,R.raw.s_707,R.raw.s_708,R.raw.s_709,R.raw.s_710,
    		 R.raw.s_711,R.raw.s_712,R.raw.s_713,R.raw.s_714,R.raw.s_715,R.raw.s_716,R.raw.s_717,R.raw.s_718,R.raw.s_719,R.raw.s_720,
    		 R.raw.s_721,R.raw.s_722,R.raw.s_723,R.raw.s_724,R.raw.s_725,R.raw.s_726,R.raw.s_727,R.raw.s_728,R.raw.s_729,R.raw.s_730,
    		 R.raw.s_731,R.raw.s_732,R.raw.s_733,R.raw.s_734,R.raw.s_735,R.raw.s_736,R.raw.s_737,R.raw.s_738,R.raw.s_739,R.raw.s_740,
    		 R.raw.s_741,R.raw.s_742,R.raw.s_743,R.raw.s_744,R.raw.s_745,R.raw.s_746,R.raw.s_747,R.raw.s_748,R.raw.s_749,R.raw.s_750,
    		 R.raw.s_751,R.raw.s_752,R.raw.s_753,R.raw.s_754,R.raw.s_755,R.raw.s_756,R.raw.s_757,R.raw.s_758,R.raw.s_759,R.raw.s_760,
    		 R.raw.s_761,R.raw.s_762,R.raw.s_763,R.raw.s_764,R.raw.s_765,R.raw.s_766,R.raw.s_767,R.raw.s_768,R.raw.s_769,R.raw.s_770,
    		 R.raw.s_771,R.raw.s_772,R.raw.s_773,R.raw.s_774,R.raw.s_775,R.raw.s_776,R.raw.s_777,R.raw.s_778,R.raw.s_779,R.raw.s_780,
    		 R.raw.s_781,R.raw.s_782,R.raw.s_783,R.raw.s_784,R.raw.s_785,R.raw.s_786,R.raw.s_787,R.raw.s_788,R.raw.s_789,R.raw.s_790,
    		 R.raw.s_791,R.raw.s_792,R.raw.s_793,R.raw.s_794,R.raw.s_795,R.raw.s_796,R.raw.s_797,R.raw.s_798,R.raw.s_799,R.raw.s_800,
    		 R.raw.s_801,R.raw.s_802,R.raw.s_803,R.raw.s_804,R.raw.s_805,R.raw.s_806,R.raw.s_807,R.raw.s_808,R.raw.s_809,R.raw.s_810,
    		 R.raw.s_811,R.raw.s_812,R.raw.s_813,R.raw.s_814,R.raw.s_815,R.raw.s_816,R.raw.s_817,R.raw.s_818,R.raw.s_819,R.raw.s_820,
    		 R.raw.s_821,R.raw.s_822,R.raw.s_823,R.raw.s_824,R.raw.s_825,R.raw.s_826,R.raw.s_827,R.raw.s_828,R.raw.s_829,R.raw.s_830,
    		 R.raw.s_831,R.raw.s_832,R.raw.s_833,R.raw.s_834,R.raw.s_835,R.raw.s_836,R.raw.s_837,R.raw.s_838,R.raw.s_839,R.raw.s_840,
    		 R.raw.s_841,R.raw.s_842,R.raw.s_843,R.raw.s_844,R.raw.s_845,R.raw.s_846,
    };

    /**
     * Stores the callback fired by the dialog icon. It can be set at any time because each tap
     * reads the field afresh.
     */
    public void setOnCustomClickListener(OnCustomClickListener mm) {
		this.mCustom = mm;
	}
    
    /**
     * The steps run in a fixed order: inflate the layout, set up the ad, fill the four tabs from
     * the subcategory cursor, check tab 1 by default, wire the info and quiz buttons, build the
     * adapter, then restore the saved tab. The adapter needs the detail views already found,
     * because its constructor clears them.
     */
    public LogitalkView(Context context, LayoutInflater inflater, ScrollViewEx.OnScrollListener listener, ViewGroup container, DataProvider dataProvider, int categoryId) {

        super(context);
        mInflater = inflater;
        mDataProvider = dataProvider;

        // getDefaultDisplay().getWidth() gives the full display width in pixels. At 540 or wider
        // the view_540 layout is used; for example, a 480 px display gets R.layout.view.
        Display mDisplay = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        nWidth = mDisplay.getWidth();
        
        View mView = null;
        
        if(nWidth >= 540){
        	 mView = mInflater.inflate(R.layout.view_540, this);        	
        }else{
        	 mView = mInflater.inflate(R.layout.view, this);        	
        }
        // The title, intro image, info and quiz buttons form the idle screen. updateTranslation
        // hides them all, and a tab switch shows them again.
        mTitle = (TextView) mView.findViewById(R.id.title);

        mIntro = (ImageView) mView.findViewById(R.id.intro);
        
        mIntro_ad = (ImageView) mView.findViewById(R.id.intro_ad);
        // The ad-styled intro image starts hidden and only appears once an ad has arrived for a
        // free user, or on a free-version tab action.
        mIntro_ad.setVisibility(View.INVISIBLE);
        
    // Find the adView  
        adView = (AdView)findViewById(R.id.adView);      
    // Initiate a request to load an ad.       
        adView.loadAd(new AdRequest()); 
    // Add my listener. 
        adView.setAdListener(new AdListener() {
      		@Override
      		public void onDismissScreen(Ad arg0) {	  				
      		}
      		@Override
      		public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
      			
      		}
      		@Override
      		public void onLeaveApplication(Ad arg0) {	  			
      		}
      		@Override
      		public void onPresentScreen(Ad arg0) {	  				
      		}
      		// An ad is requested for every user, and the purchase flag is checked only when one
      		// arrives. Paid users lose the banner entirely. Free users get the ad intro image in
      		// place of the plain intro image.
      		@Override
      		public void onReceiveAd(Ad arg0) {	  				
      			if (LogitalkActivity.mPurchase) { 
      				adView.setVisibility(View.GONE);
      			} else {      		     	    
      				mIntro_ad.setVisibility(View.VISIBLE);
      				mIntro.setVisibility(View.GONE);                    
                }	  			
      		}
      	});

        mScroll = (ScrollViewEx) mView.findViewById(R.id.scroll);    
        // The detail panel stays hidden until a sentence is chosen. The scroll listener comes from
        // the host, so the host learns about detail scrolling.
        mScroll.setVisibility(View.INVISIBLE);
        mScroll.setOnScrollListener(listener);

        mSentence = (TextView) mView.findViewById(R.id.sentence);
        mPronounces = (LinearLayout) mView.findViewById(R.id.pronounces);
        mPronounces2 = (LinearLayout) mView.findViewById(R.id.pronounces2);
        mMeanings = (LinearLayout) mView.findViewById(R.id.meanings);

        mTabButton1 = (ToggleButton) mView.findViewById(R.id.toggleButton1);
        mTabButton2 = (ToggleButton) mView.findViewById(R.id.toggleButton2);
        mTabButton3 = (ToggleButton) mView.findViewById(R.id.toggleButton3);
        mTabButton4 = (ToggleButton) mView.findViewById(R.id.toggleButton4);
        
        // The category index is stored one higher before querying; for example, categoryId 0 asks
        // for the subcategories of category 1.
        mCategoryId = categoryId + 1;
        
        // Exactly four rows are read, one per tab, and the moveToFirst and moveToNext results are
        // not checked. The query therefore needs at least four rows with _id and name, and any
        // rows after the fourth are ignored.
        Cursor mCursor = mDataProvider.getSubcategories(mCategoryId);
         
		int ID = mCursor.getColumnIndex("_id");
		int NAME = mCursor.getColumnIndex("name");

		mCursor.moveToFirst();
			
		String mName = mCursor.getString(NAME);
		// Text is measured with the button's current paint before the texts are set, so the 80 px
		// test in adjustTextSize uses the layout's original text size.
		adjustTextSize(mTabButton1, mName);
		mTabButton1.setTextOn(mName);
		mTabButton1.setTextOff(mName);
		// For tabs, Tag.mPosition carries the subcategory _id rather than a list position.
		mTabButton1.setTag(new Tag(mCursor.getInt(ID)));
		// Only tab 1 gets mOnClickListenerCategory. Tabs 2 to 4 get mOnClickListenerCategory2,
		// which checks the purchase flag before switching.
		mTabButton1.setOnClickListener(mOnClickListenerCategory);
		mTabButton1.setChecked(false);
			
		mCursor.moveToNext();
		
		mName = mCursor.getString(NAME);
		adjustTextSize(mTabButton2, mName);
		mTabButton2.setTextOn(mName);
		mTabButton2.setTextOff(mName);
		mTabButton2.setTag(new Tag(mCursor.getInt(ID)));
		mTabButton2.setOnClickListener(mOnClickListenerCategory2);
		mTabButton2.setChecked(false);
		
		mCursor.moveToNext();
		
		mName = mCursor.getString(NAME);
		adjustTextSize(mTabButton3, mName);
		mTabButton3.setTextOn(mName);
		mTabButton3.setTextOff(mName);
		mTabButton3.setTag(new Tag(mCursor.getInt(ID)));
		mTabButton3.setOnClickListener(mOnClickListenerCategory2);
		mTabButton3.setChecked(false);
		
		mCursor.moveToNext();
		
		mName = mCursor.getString(NAME);
		adjustTextSize(mTabButton4, mName);
		mTabButton4.setTextOn(mName);
		mTabButton4.setTextOff(mName);
		mTabButton4.setTag(new Tag(mCursor.getInt(ID)));
		mTabButton4.setOnClickListener(mOnClickListenerCategory2);				
		mTabButton4.setChecked(false);
		
		mList = (ListViewEx) mView.findViewById(R.id.listView1);
		
		// Tab 1 starts checked and its subcategory seeds mSubcategoryId, so the adapter below
		// loads its sentences. Black text marks the checked tab and white text the others.
		ToggleButton mButton = mTabButton1;
		mButton.setChecked(true);
		mButton.setTextColor(Color.BLACK);
		mLastCheckedTab = mButton;
		mSubcategoryId = ((Tag)mButton.getTag()).mPosition;
		
		mInfoButton = (ImageButton) findViewById(R.id.info_button);
		mInfoButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The intent is started through the constructor's context rather than an Activity.
				// Starting an activity from a non-Activity context requires
				// FLAG_ACTIVITY_NEW_TASK.
				Intent mIntent = new Intent();	
				mIntent.setClass(context, InfoActivity.class);		
				mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // Intent.FLAG_ACTIVITY_NEW_TASK 값은 새로운 태스크를 만들때 쓰는 인텐트의 플래그
				context.startActivity(mIntent);
			}
		});
			
		mQuizButton = (ImageButton) findViewById(R.id.quiz_button);
		mQuizButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Paid users always reach the quiz with the current subcategory id as the
				// "subcategoryID" extra. Free users reach it only for subcategory ids up to 8, and
				// get the notice dialog otherwise.
				if (LogitalkActivity.mPurchase) {  // paid version				
			
				Intent mIntent = new Intent();
				mIntent.setClass(context, QuizActivity.class);
				mIntent.putExtra("subcategoryID", mSubcategoryId);
				mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
				context.startActivity(mIntent);
				
				} else {       // free version
					
					// Inflated without a parent because it becomes the dialog's content view. Its
					// icon forwards to mCustom.
					View view = mInflater.inflate(R.layout.dialog, null);
					
					final ImageButton mDialog = (ImageButton) view.findViewById(R.id.Icon1);
					mDialog.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if(mCustom != null){
								mCustom.onClick();		
							}				
						}						
					});
					
					if( mSubcategoryId > 8 ) {   // subcategories above 8 are locked in the free version
							
						// The cancel button's listener is empty, but AlertDialog dismisses itself
						// when a dialog button is pressed, so cancel simply closes the notice.
						AlertDialog.Builder mAlert = new AlertDialog.Builder(v.getContext());
						mAlert.setTitle(R.string.notice)
							.setIcon(R.drawable.dialog_icon)
							.setView(view)
					 		.setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
							}
						});
					AlertDialog dialog = mAlert.create();
					dialog.show();
					// The banner is forced visible after the notice, even if an earlier ad arrival
					// hid it.
					adView.setVisibility(View.VISIBLE);
						
					} else {
						
						Intent mIntent = new Intent();
						mIntent.setClass(context, QuizActivity.class);
						mIntent.putExtra("subcategoryID", mSubcategoryId);
						mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 새로운 태스크를 만듬
						context.startActivity(mIntent);
					}
				}
			}		
		});
            
        // The DataAdapter constructor calls update, which calls clearTranslation. That is why
        // mSentence, mPronounces and mMeanings must already be found above.
        mDataAdapter = new DataAdapter(getContext(), mDataProvider.getSentences(mSubcategoryId));
        mList.setAdapter(mDataAdapter);
        mDataAdapter.notifyDataSetInvalidated();
        mList.setDividerHeight(0);
        
        // Closed only after all four rows have been read. The tabs keep their ids as int values in
        // their Tags, so nothing reads this cursor later.
        mCursor.close();
            
        // Restores the tab the activity saved. performClick runs the tab's own listener, so
        // switching works as if the user had tapped it, and the list is then scrolled to the saved
        // position and pixel offset. For tab 1 the listener sees it is already checked and keeps
        // the data. In the free version, tabs 2 to 4 go through the notice branch of
        // mOnClickListenerCategory2 instead of switching.
        if(LogitalkActivity.mSubcategoryId == (((Tag)mTabButton1.getTag()).mPosition)){
			mTabButton1.performClick();
			mLastCheckedTab = mTabButton1;
			intentSubcategoryId = LogitalkActivity.mSubcategoryId;
			mList.setSelectionFromTop(LogitalkActivity.mSentencePosition, LogitalkActivity.mSentenceTop);
		}
            
		if(LogitalkActivity.mSubcategoryId == (((Tag)mTabButton2.getTag()).mPosition)){
			mTabButton2.performClick();
			mLastCheckedTab = mTabButton2;
			intentSubcategoryId = LogitalkActivity.mSubcategoryId;
			mList.setSelectionFromTop(LogitalkActivity.mSentencePosition, LogitalkActivity.mSentenceTop);
		}
            
		if(LogitalkActivity.mSubcategoryId == (((Tag)mTabButton3.getTag()).mPosition)){
			mTabButton3.performClick();
			mLastCheckedTab = mTabButton3;
			intentSubcategoryId = LogitalkActivity.mSubcategoryId;
			mList.setSelectionFromTop(LogitalkActivity.mSentencePosition, LogitalkActivity.mSentenceTop);   
		}
		
		if(LogitalkActivity.mSubcategoryId == (((Tag)mTabButton4.getTag()).mPosition)){
			mTabButton4.performClick();
			mLastCheckedTab = mTabButton4;
			intentSubcategoryId = LogitalkActivity.mSubcategoryId;
			mList.setSelectionFromTop(LogitalkActivity.mSentencePosition, LogitalkActivity.mSentenceTop);   
		}
		
		// Handler() binds to the looper of the constructing thread, so posted click work runs on
		// the UI thread that built the view.
		mHandler = new Handler();
    }
	    
    /**
     * Returns the detail panel's vertical scroll in pixels, 0 when at the top.
     */
    public int getScrollViewTop(){
    	return mScroll.getScrollY(); 
    }

    // resize text size according to the width of the button
    private void adjustTextSize(ToggleButton mTabButton, String mMessage) { 	
    	// The text size only ever shrinks: a name measuring 95 px drops to 11 (scaled pixels for
    	// setTextSize(float)), while one measuring 70 px keeps the layout size.
    	int mWidth = (int)mTabButton.getPaint().measureText(mMessage);
    
        if(mWidth>80) { // button width in pixels
                mTabButton.setTextSize(11);
        }
    }
        
    /**
     * Handles tab 1 in both versions. A switch scrolls the list to the top, forgets the checked
     * sentence, brings back the idle screen, moves the tab highlight, records the new subcategory,
     * and hands the new cursor to the adapter.
     */
    private OnClickListener mOnClickListenerCategory = new OnClickListener() {
            
        @Override
        public void onClick(View v) {
                
            // ToggleButton flips its own checked state before onClick runs, so a re-tap on the
            // checked tab would uncheck it. Setting it back to checked keeps exactly one tab
            // checked.
            if (mLastCheckedTab == v) {
                mLastCheckedTab.setChecked(true);
            } else {
                mList.setSelection(0);
                mLastCheckedId = 0;

                mTitle.setVisibility(View.VISIBLE);
                
                // The ad intro image is shown only for free users; neither branch hides the other
                // image here.
                if (LogitalkActivity.mPurchase) { // paid version				 				
        		    mIntro.setVisibility(View.VISIBLE);				
                } else {				
        	    	mIntro_ad.setVisibility(View.VISIBLE);			
                }
        	    
                mInfoButton.setVisibility(View.VISIBLE);           	   	    
                mQuizButton.setVisibility(View.VISIBLE);

                mScroll.setVisibility(View.INVISIBLE);

                if (mLastCheckedTab != null) {
                    mLastCheckedTab.setChecked(false);
                    mLastCheckedTab.setTextColor(Color.WHITE);
                }
                mLastCheckedTab = (ToggleButton) v;
                mLastCheckedTab.setChecked(true);
                mLastCheckedTab.setTextColor(Color.BLACK);
                Tag tag = (Tag) v.getTag();
                
	       	// Only the sentence and position intent fields go back to 0; the subcategory intent
	       	// field follows the new tab.
	       	mSubcategoryId = tag.mPosition;
			intentSubcategoryId = tag.mPosition;
			intentSentenceId = 0;
			intentPosition = 0;

                // update closes the previous cursor and clears the detail views before adopting
                // the new cursor, so the adapter owns each cursor it is given.
                mDataAdapter.update(mDataProvider.getSentences(tag.mPosition));

                }
            }
        }; 
        
    /**
     * Handles tabs 2 to 4. For paid users it performs the same switch as tab 1 and also removes
     * the ad banner. For free users it never switches: mSubcategoryId, mLastCheckedTab and the
     * list data stay as they were, and a notice dialog is shown instead.
     */
    private OnClickListener mOnClickListenerCategory2 = new OnClickListener() {
        
        @Override
        public void onClick(View v) {

            if (LogitalkActivity.mPurchase) { // paid version				 

                if(mLastCheckedTab == v) {
                	mLastCheckedTab.setChecked(true);            
                } else {	
                    mList.setSelection(0);
                    mLastCheckedId = 0;

                    mTitle.setVisibility(View.VISIBLE);            
            	    mIntro.setVisibility(View.VISIBLE);			
                    mInfoButton.setVisibility(View.VISIBLE);	    
                    mQuizButton.setVisibility(View.VISIBLE);
                
                    mScroll.setVisibility(View.INVISIBLE);
                    adView.setVisibility(View.GONE);

                    if (mLastCheckedTab != null) {
                        mLastCheckedTab.setChecked(false);
                        mLastCheckedTab.setTextColor(Color.WHITE);
                    }

                    mLastCheckedTab = (ToggleButton) v;
                    mLastCheckedTab.setChecked(true);
                    mLastCheckedTab.setTextColor(Color.BLACK);
                				
                    Tag tag = (Tag) v.getTag();
            
        		    mSubcategoryId = tag.mPosition;
        			intentSubcategoryId = tag.mPosition;
        			intentSentenceId = 0;
        			intentPosition = 0;
	                mDataAdapter.update(mDataProvider.getSentences(tag.mPosition));
            }		
	 
            } else { // free version
            	            	
        	    // Playback is stopped first so a clip does not keep running behind the dialog.
        	    if (SoundPlayer.isPlaying()) {	
        			SoundPlayer.stop();								
        		}
				
        	    View view = mInflater.inflate(R.layout.dialog, null);
        		
        		final ImageButton mDialog = (ImageButton) view.findViewById(R.id.Icon1);
        		mDialog.setOnClickListener(new OnClickListener() {

        			@Override
        			public void onClick(View v) {
        				if(mCustom != null){
        					mCustom.onClick();		
        				}				
        			}						
        		});
        		
    			// Returns the screen to its idle state with the ad intro image and the banner
    			// showing, matching the tab that remains selected.
    			mTitle.setVisibility(View.VISIBLE);                      
     		    mIntro_ad.setVisibility(View.VISIBLE);                      
    			mScroll.setVisibility(View.INVISIBLE);
    			adView.setVisibility(View.VISIBLE);
    			mInfoButton.setVisibility(View.VISIBLE);	    
                mQuizButton.setVisibility(View.VISIBLE);			
        	    
        	    AlertDialog.Builder mAlert = new AlertDialog.Builder(v.getContext());
        		mAlert.setTitle(R.string.notice)
        			.setIcon(R.drawable.dialog_icon)
        			.setView(view)
        	 		.setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener() {
        				public void onClick(DialogInterface dialog, int which) {
        			}
        		});
        	    				
            AlertDialog dialog = mAlert.create();
            dialog.show();	
                 
          	((ToggleButton)v).setChecked(false);
        	((TextView)v).setTextColor(Color.WHITE);
        	// The tapped tab was flipped on by ToggleButton before this listener ran, so it is
        	// turned off and drawn white, and tab 1 is drawn checked again.
        	mTabButton1.setChecked(true);
        	mTabButton1.setTextColor(Color.BLACK);
    		
      		// The intent sentence and position are reset, while intentSubcategoryId keeps its last
      		// value.
      		intentSentenceId = 0;
    		intentPosition = 0;
            }
        }
    };    
        

    /**
     * Serves the bold sentence at the top of the detail panel. Red text shows a finger is down.
     * ACTION_DOWN cancels pending click work and stops any clip, so a new touch always silences
     * the last one. Returning false leaves the event to the view's own handling.
     */
    private OnTouchListener mOnTouchListenerSentence = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
                
            switch (action) {
            case MotionEvent.ACTION_DOWN:
                mSentence.setTextColor(Color.RED);
                mHandler.removeCallbacks(mRunnable);
                SoundPlayer.stop();
                break;
            case MotionEvent.ACTION_UP:
            	
             	mSentence.setTextColor(Color.BLACK);
                Tag4Sound tag = (Tag4Sound) v.getTag();
                String sound_id = tag.mSound;
                                      
                // The clip id comes from the Tag4Sound that updateTranslation attached.
                // Integer.parseInt throws NumberFormatException for a non-numeric id.
                int mSound = Integer.parseInt(sound_id);
              
                // When FlingGallery.mScrollState is set, the release counts as the end of a swipe:
                // the view is unpressed and no clip plays.
                if (FlingGallery.mScrollState) {
                   	v.setFocusable(false);
           			v.setPressed(false); 
                } else {
           			v.setFocusable(true);
           			v.setPressed(true); 
                  			
           			// LogitalkActivity.mItem is a string setting, parsed as an int and passed as
           			// SoundPlayer.play's last argument on every tap.
           			int soundLoop = Integer.parseInt(LogitalkActivity.mItem);                 	
           			SoundPlayer.play(getContext(), mSoundResources[mSound - 1], soundLoop);	
             	}        	
             	break;
            case MotionEvent.ACTION_MOVE:
               	mSentence.setTextColor(Color.RED); 
                break;
            default:
            	// Any other action, such as ACTION_CANCEL, restores black so the text is not left
            	// red.
            	mSentence.setTextColor(Color.BLACK);
                 break;
            }
            return false;
        }
    };   
        
    /**
     * One instance is shared by every meaning TextView. It colours the touched view itself and
     * reads that view's own Tag4Sound, so each line plays its own clip.
     */
    private OnTouchListener mOnTouchListenerMeaning = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
                
            switch (action) {
            case MotionEvent.ACTION_DOWN:
                ((TextView) v).setTextColor(Color.RED);
                mHandler.removeCallbacks(mRunnable);
                SoundPlayer.stop();
                break;
            case MotionEvent.ACTION_UP:
            	
             	((TextView) v).setTextColor(Color.BLACK);             
                Tag4Sound tag = (Tag4Sound) v.getTag();
                String sound_id = tag.mSound;
                
                int mSound = Integer.parseInt(sound_id);
              
                if (FlingGallery.mScrollState) {
                   	v.setFocusable(false);
           			v.setPressed(false); 
                } else {
           			v.setFocusable(true);
           			v.setPressed(true); 
                  			
           			int soundLoop = Integer.parseInt(LogitalkActivity.mItem);                 	
           			SoundPlayer.play(getContext(), mSoundResources[mSound - 1], soundLoop);	
             	}        	
             	break;
            case MotionEvent.ACTION_MOVE:
               	((TextView) v).setTextColor(Color.RED); 
                break;
            default:
            	((TextView) v).setTextColor(Color.BLACK);
                 break;
            }
            return false;
        }
    };
       
    /**
     * Empties the sentence, the first pronunciation row and the meanings, and stops playback. It
     * is called from DataAdapter.update on every cursor change. The second pronunciation row and
     * the panel's visibility are left to updateTranslation and the tab listeners.
     */
    private void clearTranslation() {
    	mSentence.setText("");
    	mPronounces.removeAllViews();
    	mMeanings.removeAllViews();

    	if (SoundPlayer.isPlaying()) {
	       SoundPlayer.stop();
        }
    }
        
    /**
     * Fills the detail panel for sentence id. It hides the idle screen, shows the sentence in
     * bold, lays out the pronunciation pairs across up to two rows by running width, and packs the
     * meanings two per line when each fits half the list width. Every text gets a Tag4Sound so
     * touching it plays its clip.
     */
    private void updateTranslation(int id, String sentence, String sound) {
        Cursor cursor;
        TextView text;
        LinearLayout layout1;
        LinearLayout layout2;
        String line1;
        String line2;
        int screenWidth;
        int stringWidth;
        int lineWidth;
        Tag4Sound tag;
        String sound_id;

        // The second pronunciation row starts hidden on every call and reappears only if a word
        // overflows into it below.
        mTitle.setVisibility(View.GONE);
        mIntro.setVisibility(View.GONE);
        mIntro_ad.setVisibility(View.GONE);
        mInfoButton.setVisibility(View.GONE);
        mQuizButton.setVisibility(View.GONE);
        mPronounces2.setVisibility(View.GONE);
        mScroll.setVisibility(View.VISIBLE);
         adView.setVisibility(View.GONE);
 
        // The sentence is embedded in an HTML string, so any markup characters in the data are
        // parsed by Html.fromHtml rather than shown.
        mSentence.setText(Html.fromHtml("<b>" + sentence + "</b>"));  
	        
        // check if the text will extend beyond the list width, at the layout's size
        mSentence.setTextSize(22);
 		// Measured at 22 after setting that size. For example, with a 480 px list a 470 px
 		// sentence gives 470 + 20 = 490 > 480, so it drops to 19. Before the list is laid out its
 		// width is 0, so the text always shrinks then.
 		int stringWidth1 = (int)mSentence.getPaint().measureText(sentence);
 		int listWidth = mList.getWidth();
 					
 		if(stringWidth1 + 20 > listWidth) {
 			mSentence.setTextSize(19);
 		}
 		       
        // Both pronunciation rows and the meanings are cleared, because clearTranslation leaves
        // the second row untouched and this method adds to them all.
        mPronounces.removeAllViews();
        mPronounces2.removeAllViews();
        mMeanings.removeAllViews();
        
	 	// The sentence plays the clip given by the sound argument, which comes from the clicked
	 	// button's Tag.
	 	tag = new Tag4Sound(sound);
        mSentence.setTag(tag);
        mSentence.setOnTouchListener(mOnTouchListenerSentence);
                        
        // get the list width
        screenWidth = mList.getWidth();
        // lineWidth accumulates over every word and is never reset. Once it passes the limit, this
        // word and all later ones go to the second row, so word order is kept and no third row is
        // made.
        lineWidth = 0;
        
        cursor = mDataProvider.getPronounces(id);
        if (cursor.moveToFirst()) {
            int word = cursor.getColumnIndex("word");
            int pronounce = cursor.getColumnIndex("pronounce");
            int sound_id_1 = cursor.getColumnIndex("sound_id");
            do {
                line1 = cursor.getString(word);
                line2 = cursor.getString(pronounce);
				sound_id = cursor.getString(sound_id_1);
                // A fresh pronounce layout is inflated per word, giving each pair its own views
                // and listeners.
                layout1 = (LinearLayout) mInflater.inflate(R.layout.pronounce, null);
                final TextView text1 = (TextView) layout1.findViewById(R.id.pronounce1);
                final TextView text2 = (TextView) layout1.findViewById(R.id.pronounce2);
 				tag = new Tag4Sound(sound_id);

                // A pair is as wide as its wider text plus 5 px. For example, word 40 px and
                // pronunciation 62 px add 67 to lineWidth.
                stringWidth = Math.max((int)text1.getPaint().measureText(line1), (int)text2.getPaint().measureText(line2));
                lineWidth = lineWidth + stringWidth + 5;
                text1.setText(line1);
 				// Both halves carry the same Tag4Sound object, so touching either one plays the
 				// word's clip.
 				text1.setTag(tag);
                text2.setText(line2);
 				text2.setTag(tag);

                // Removing and re-adding leaves the layout holding just these two views, word
                // first and pronunciation second.
                layout1.removeAllViews();
                layout1.addView(text1);
                layout1.addView(text2);

	 			layout1.setPadding(2, 0, 2, 0);
	
	 			// The word and the pronunciation change colour together, so the pair reacts as one
	 			// control whichever half is touched. The listener follows the same down, up and
	 			// move steps as the sentence listener.
	 			text1.setOnTouchListener(new OnTouchListener() {
	
	 		        @Override
	 		        public boolean onTouch(View v, MotionEvent event) {
	 		            int action = event.getAction();
	 		                
	 		            switch (action) {
	 		            case MotionEvent.ACTION_DOWN:
	 		                text1.setTextColor(Color.RED);
	 		                text2.setTextColor(Color.RED);
	 		                mHandler.removeCallbacks(mRunnable);
	 		                SoundPlayer.stop();
	 		                break;
	 		            case MotionEvent.ACTION_UP:
	 		                text1.setTextColor(Color.BLACK);
	 		                text2.setTextColor(Color.BLACK);
	 		                
	 		                Tag4Sound tag = (Tag4Sound) v.getTag();
	 		                String sound_id = tag.mSound;
	 		                
	 		                int mSound = Integer.parseInt(sound_id);
	 		              
	 		                if (FlingGallery.mScrollState) {
	 		                   	v.setFocusable(false);
	 		           			v.setPressed(false); 
	 		                } else {
	 		           			v.setFocusable(true);
	 		           			v.setPressed(true); 
	 		                  			
	 		           			int soundLoop = Integer.parseInt(LogitalkActivity.mItem);                 	
	 		           			SoundPlayer.play(getContext(), mSoundResources[mSound - 1], soundLoop);	
	 		                }
	
	 		            	break;
	 		            case MotionEvent.ACTION_MOVE:
	 		                text1.setTextColor(Color.RED);
	 		                text2.setTextColor(Color.RED);	            	
	 		                break;
	 		            default:
	 		                text1.setTextColor(Color.BLACK);
	 		                text2.setTextColor(Color.BLACK);
	 		               	 break;
	 		            }
	 		            return false;
	 		        }
	 		    });  
	
	 			// Mirrors the word listener, so a touch on the pronunciation behaves exactly like
	 			// a touch on the word.
	 			text2.setOnTouchListener(new OnTouchListener() {
	
	 		        @Override
	 		        public boolean onTouch(View v, MotionEvent event) {
	 		            int action = event.getAction();
	 		                
	 		            switch (action) {
	 		            case MotionEvent.ACTION_DOWN:
	 		                text1.setTextColor(Color.RED);
	 		                text2.setTextColor(Color.RED);
	 		                mHandler.removeCallbacks(mRunnable);
	 		                SoundPlayer.stop();
	 		                break;
	 		            case MotionEvent.ACTION_UP:
	 		                text1.setTextColor(Color.BLACK);
	 		                text2.setTextColor(Color.BLACK);
	 		                
	 		                Tag4Sound tag = (Tag4Sound) v.getTag();
	 		                String sound_id = tag.mSound;
	 		                
	 		                int mSound = Integer.parseInt(sound_id);
	 		              
	 		                if (FlingGallery.mScrollState) {
	 		                   	v.setFocusable(false);
	 		           			v.setPressed(false); 
	 		                } else {
	 		           			v.setFocusable(true);
	 		           			v.setPressed(true); 
	 		                  			
	 		           			int soundLoop = Integer.parseInt(LogitalkActivity.mItem);                 	
	 		           			SoundPlayer.play(getContext(), mSoundResources[mSound - 1], soundLoop);	
	 		                }
	
	 		            	break;
	 		            case MotionEvent.ACTION_MOVE:
	 		                text1.setTextColor(Color.RED);
	 		                text2.setTextColor(Color.RED);	            	
	 		                break;
	 		            default:
	 		                text1.setTextColor(Color.BLACK);
	 		                text2.setTextColor(Color.BLACK);
	 		               	 break;
	 		            }
	 		            return false;
	 		        }
	 		    });  
        
                // overflowing words go to the second pronunciation row
                if (lineWidth > (screenWidth * 0.95)) {
                    // Example: with a 480 px list the limit is 456. Widths of 150, 160 and 170
                    // give running totals 155, 320 and 495, so the third word and every later word
                    // land in the second row.
                    mPronounces2.setVisibility(View.VISIBLE);
                    mPronounces2.addView(layout1);
                } else {
                    mPronounces.addView(layout1);
                }
            } while (cursor.moveToNext());
        }
        // The pronunciation cursor is closed before the meanings query opens another.
        cursor.close();
                    
        // During meaning packing, layout1 is a two-column line whose left cell is filled but which
        // has not yet been added, or null. layout2 always points at the line added last, so the
        // last line can be enlarged afterwards.
        layout1 = null;
 		layout2 = null;

        // Each meaning row is shown as "word : meaning". With a 480 px list the half-line limit is
        // 0.9 × 480 / 2 = 216 px. Widths 100, 120, 300 and 90 give: a left cell; a right cell,
        // line added; a single-column line; and a left cell that is added after the loop with its
        // right cell empty.
        cursor = mDataProvider.getMeanings(id);
        if (cursor.moveToFirst()) {
            int word = cursor.getColumnIndex("word");
            int meaning = cursor.getColumnIndex("meaning");
            int sound_id_1 = cursor.getColumnIndex("sound_id");
            do {
                line1 = new StringBuilder().append(cursor.getString(word)).append(" : ").append(cursor.getString(meaning)).toString();
 				sound_id = cursor.getString(sound_id_1);
 				tag = new Tag4Sound(sound_id);
 			
                if (layout1 == null) {
                    layout1 = (LinearLayout) mInflater.inflate(R.layout.line2, null);
                    text = (TextView) layout1.findViewById(R.id.meaning1);

                    stringWidth = (int)text.getPaint().measureText(line1);
                    // If nothing is pending, a two-column line is inflated first so its left
                    // cell's paint can measure the text. A text wider than half a line replaces it
                    // with a single-column line that is added at once, leaving nothing pending.
                    if (stringWidth > (screenWidth * 0.9) / 2) { // too wide for half a line: use a single-column line
          						
                        layout1 = (LinearLayout) mInflater.inflate(R.layout.line1, null);
                        text = (TextView) layout1.findViewById(R.id.meaning);
                        text.setText(line1);
         				text.setTag(tag);

                        text.setOnTouchListener(mOnTouchListenerMeaning);
                        mMeanings.addView(layout1);
                        layout2 = layout1;
                        layout1 = null;
                        
                    }
                    // After the single-column branch, text already refers to that line's view, so
                    // this sets the same values again there. Otherwise it fills the left cell of
                    // the pending line.
                    text.setText(line1);
           			text.setTag(tag);
           			
                    text.setOnTouchListener(mOnTouchListenerMeaning);
                } else {
                    // The pending line's right cell takes the entry if it fits. If not, the
                    // half-filled line is added first and the entry gets its own single-column
                    // line, which keeps the order.
                    text = (TextView) layout1.findViewById(R.id.meaning2);

                    stringWidth = (int)text.getPaint().measureText(line1);
                    if (stringWidth > (screenWidth * 0.9) / 2) {
                        mMeanings.addView(layout1);
          						
                        layout1 = (LinearLayout) mInflater.inflate(R.layout.line1, null);
                        text = (TextView) layout1.findViewById(R.id.meaning);
                        text.setText(line1);
      	                text.setTag(tag);
      	
                        text.setOnTouchListener(mOnTouchListenerMeaning);
                        mMeanings.addView(layout1);
                        layout2 = layout1;
                        layout1 = null;
                    } else {
           				text.setText(line1);
           				text.setTag(tag);
           			
                        text.setOnTouchListener(mOnTouchListenerMeaning);
                        mMeanings.addView(layout1);
                        layout2 = layout1;
                        layout1 = null;
                        
                    }
                }
            } while (cursor.moveToNext());
                
            // A last entry left alone in a left cell is added here, with its right cell empty.
            if (layout1 != null) {
                mMeanings.addView(layout1);
                layout2 = layout1;
            }

            // make the last line taller
            if (layout2 != null) {
                 
            	// The last line may be a single-column line (meaning) or a two-column line
            	// (meaning1 and meaning2), so each id is looked up and null-checked. Scaling
            	// assumes a fixed pixel height; for example, 30 px becomes 45.
            	text = (TextView) layout2.findViewById(R.id.meaning);
                if (text != null) {
                    ViewGroup.LayoutParams layoutParams = text.getLayoutParams();
                    layoutParams.height = (int) (layoutParams.height * 1.5);
                    text.setLayoutParams(layoutParams);
                }
                 
            	TextView text1 = (TextView) layout2.findViewById(R.id.meaning1);
                if (text1 != null) {
                    ViewGroup.LayoutParams layoutParams = text1.getLayoutParams();
                    layoutParams.height = (int) (layoutParams.height * 1.5);
                    text1.setLayoutParams(layoutParams);
                }
                 
            	TextView text2 = (TextView) layout2.findViewById(R.id.meaning2);
                if (text2 != null) {
                    ViewGroup.LayoutParams layoutParams = text2.getLayoutParams();
                    layoutParams.height = (int) (layoutParams.height * 1.5);
                    text2.setLayoutParams(layoutParams);
                }
            
            } 
        }
        // Closed after the loop; the meanings cursor is closed whether or not it had rows.
        cursor.close();
        mScroll.computeScroll();
    }
    
    /**
     * Attached to each detail-panel TextView. It keeps the clip id as text, and the id is parsed
     * only when the view is released.
     */
    public class Tag4Sound {
        public String mSound;

        public Tag4Sound(String sound_id) {
            mSound = sound_id;
        }
    }

    /**
     * Serves two kinds of view. On tabs only mPosition is set, holding the subcategory _id. On
     * sentence buttons mPosition is the row's even cursor index (both buttons of a row share it),
     * and the other fields hold the sentence id, text, translation and clip id.
     */
    public class Tag {
        public int mPosition;
        public int mId;
        public String mSentence;
        public String mTranslate;
        public String mSound;

        public Tag(int position) {
            mPosition = position;
        }

        public Tag(int position, int id, String sentence, String translate, String sound) {
            mPosition = position;
            mId = id;
            mSentence = sentence;
            mTranslate = translate;
            mSound = sound;
        }
    }

    /**
     * Adapts the sentence cursor so each list row shows two consecutive sentences as left and
     * right buttons. Items have no objects or ids; every button carries its data in a Tag, and
     * clicks are resolved through that Tag.
     */
    public class DataAdapter extends BaseAdapter {
    
    	private Cursor mCursor;

        public DataAdapter(Context context, Cursor cursor) {
            // A detached button stands in as the checked button until a real one is clicked, so
            // mOnClickListener can always reset its background.
            mLastCheckedButton = new Button(context);
            update(cursor);
        }

        /**
         * The previous cursor is closed before the new one is stored, so callers must not close a
         * cursor they hand over. Passing the cursor already held would close it and then keep it.
         */
        public void update(Cursor cursor) {
            if (mCursor != null) {
                mCursor.close();
            }

            clearTranslation();

            mCursor = cursor;
            // Invalidated rather than changed, because the old cursor is closed and none of its
            // data may be used.
            notifyDataSetInvalidated();
        }

        // two sentences per row
        @Override
        public int getCount() {
            // Rows are the sentence count halved and rounded up: 7 sentences give 4 rows, 6 give
            // 3, and 0 give 0.
            if (mCursor == null) {
                return 0;
            } else if (mCursor.getCount() % 2 == 0) {
            	
                return mCursor.getCount() / 2;
                
            } else {
            	
                return mCursor.getCount() / 2+ 1;
            }
            
        }

        /**
         * Always returns null, since list positions map to pairs of sentences and the buttons hold
         * their data in Tags.
         */
        @Override
        public Object getItem(int position) {
        	
            return null;
        }

        @Override
        public long getItemId(int position) {
        	
            return 0;
        }

        /**
         * A new row view is inflated on every call and convertView is ignored, so each rebind
         * rebuilds both buttons and their listeners. Position p uses cursor rows 2p and 2p + 1;
         * for example, position 3 shows rows 6 and 7.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup container) {
            Cursor cursor;
            View view; 
            Button button;
            String sentence;
            int id;
            int column;
            
            LayoutInflater mInflater = LogitalkView.this.mInflater;
            view = mInflater.inflate(R.layout.item, container, false);
            column = position * 2;

            Button mButtonLeft = (Button) view.findViewById(R.id.left);
            Button mButtonRight = (Button) view.findViewById(R.id.right);

            cursor = mCursor;
            // Column indexes are looked up on every call; "_id", "sentence", "translate" and
            // "sound_id" must all be present in the sentence cursor.
            int ID = cursor.getColumnIndex("_id");
            int SENTENCE = cursor.getColumnIndex("sentence");
            int TRANSLATE = cursor.getColumnIndex("translate");
            int SOUND = cursor.getColumnIndex("sound_id");

            if (cursor.moveToPosition(column)) {
                id = cursor.getInt(ID);
                sentence = cursor.getString(SENTENCE);
                String translate = cursor.getString(TRANSLATE);
                String sound = cursor.getString(SOUND);
                
                button = mButtonLeft;
                // The button shows the translation, while the sentence text itself appears only in
                // the detail panel.
                button.setText(translate);
                button.setTag(new Tag(column, id, sentence, translate, sound));
                button.setOnTouchListener(new OnTouchListener(){

					@Override
					public boolean onTouch(View v, MotionEvent event) {
		         		int action = event.getAction();
	                    
		         		switch (action) {
		                
		                case MotionEvent.ACTION_UP:
		                	if (FlingGallery.mScrollState) {
		                		v.setFocusable(false);
		                		v.setPressed(false);
		                	} else {
		                  		v.setFocusable(true);
		                  		v.setPressed(true);
		                	}
                			break;
		     			}	
	                    return false;
			    	}        		
                });
                // A touch first reaches the adapter's mOnTouchListener (stop on down, play on up),
                // and the resulting click then runs mOnClickListener, which posts the detail-panel
                // update.
                button.setOnClickListener(mOnClickListener);
                button.setOnTouchListener(mOnTouchListener);


	           	// Restores a saved sentence. When LogitalkActivity.mSentenceId matches this
	           	// button's id, its clip plays and a click reopens its detail panel. mSentenceId is
	           	// then set to 0 so later rebinds of the row do not repeat it.
	           	if(LogitalkActivity.mSentenceId == (((Tag)button.getTag()).mId)) {           		

	       			int soundLoop = Integer.parseInt(LogitalkActivity.mItem);
           			SoundPlayer.play(getContext(), mSoundResources[Integer.parseInt(sound) - 1], soundLoop);	

	    	 		button.performClick();
	    	 		LogitalkActivity.mSentenceId = 0;
            	}          
            
            // The id of the button last chosen is drawn checked again on rebind, and
            // mLastCheckedButton is moved to the fresh view because the old row view was
            // discarded.
            if (mLastCheckedId == id) {
                mLastCheckedButton = button;
                mLastCheckedButton.setBackgroundResource(R.drawable.button_checked_selector);
            }

            button.setClickable(true);
            } else {
                // A missing left sentence leaves that button unclickable.
                button = mButtonLeft;
                button.setClickable(false);
            }

            // moveToNext steps from row 2p to 2p + 1 for the right button.
            if (cursor.moveToNext()) {
                id = cursor.getInt(ID);
                sentence = cursor.getString(SENTENCE);
                String translate = cursor.getString(TRANSLATE);
                String sound = cursor.getString(SOUND);
                
                button = mButtonRight;
                button.setText(translate);
                button.setTag(new Tag(column, id, sentence, translate, sound)); 
                button.setOnTouchListener(new OnTouchListener(){

					@Override
					public boolean onTouch(View v, MotionEvent event) {
		         		int action = event.getAction();
	                    
		         		switch (action) {
		                
		                case MotionEvent.ACTION_UP:
		                	if (FlingGallery.mScrollState) {
		                		v.setFocusable(false);
		                		v.setPressed(false);
		                	} else {
		                  		v.setFocusable(true);
		                  		v.setPressed(true);
		                	}
                			break;
		     			}	
	                    return false;
			    	}        		
        		});
                button.setOnClickListener(mOnClickListener);
                button.setOnTouchListener(mOnTouchListener);
               
	        	if(LogitalkActivity.mSentenceId == (((Tag)button.getTag()).mId)) {           		

	          		int soundLoop = Integer.parseInt(LogitalkActivity.mItem);
           				SoundPlayer.play(getContext(), mSoundResources[Integer.parseInt(sound) - 1], soundLoop);	

	    	 		button.performClick();
	    	 		LogitalkActivity.mSentenceId = 0;
            	}            
                
            if (mLastCheckedId == id) {
               mLastCheckedButton = button;
               mLastCheckedButton.setBackgroundResource(R.drawable.button_checked_selector);
            }

            button.setClickable(true);
            } else {
                // On the last row of an odd count the right button has no sentence and is made
                // unclickable; for example, with 7 sentences, row 3 shows only row 6.
                button = mButtonRight;
                button.setClickable(false);
            }
            
            return view;
        }

        /**
         * Unless a swipe is in progress, the checked background moves from the previous button to
         * this one. The detail work is then posted instead of run directly, so an ACTION_DOWN
         * arriving first can cancel it and only the latest tap's work runs.
         */
        private OnClickListener mOnClickListener = new OnClickListener() {
    
        	public void onClick(final View view) {

               	if (!FlingGallery.mScrollState) {
               		if (mLastCheckedButton != view) {
               			mLastCheckedButton.setBackgroundResource(R.drawable.button_selector);
               		}
               		        	                 	
                    mLastCheckedButton = (Button) view;
                    mLastCheckedButton.setBackgroundResource(R.drawable.button_checked_selector);
                    
               	}
                               	
                Tag tag = (Tag) view.getTag();
                String sound_id = tag.mSound;
                // This parse throws on an id that is not a number before any work is posted, so bad
                // data fails at the click itself.
                Integer.parseInt(sound_id);
                
                // Clears any work a previous click posted but that has not yet run.
                mHandler.removeCallbacks(mRunnable);

                mRunnable = new Runnable() {
                
                    @Override
                    public void run() {
                        // The Tag is read when the runnable runs, from the clicked view captured
                        // as final.
                        Tag tag = (Tag) view.getTag();
                      
                        View mView = mInflater.inflate(R.layout.dialog, null);
                         
                  		final ImageButton mDialog = (ImageButton) mView.findViewById(R.id.Icon1);
                  		mDialog.setOnClickListener(new OnClickListener() {

                  			@Override
                  			public void onClick(View v) {
                  			   	if(mCustom != null){
                  					mCustom.onClick();		
                  				}				
                  			}						
                  		});
                  		 
                        // The lock test is made at run time using the current subcategory. Locked
                        // sentences get the notice dialog and the banner, and their intent
                        // sentence and position reset to 0.
                        if (!LogitalkActivity.mPurchase && mSubcategoryId > 8) { // free version, locked subcategory
                                  
                          	AlertDialog.Builder mAlert = new AlertDialog.Builder(view.getContext());
                          	mAlert.setTitle(R.string.notice)
                          		.setIcon(R.drawable.dialog_icon)
                          		.setView(mView)
                          		.setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener() {
                          			public void onClick(DialogInterface dl, int which) {
                          			}
                          		});
                          	AlertDialog dialog = mAlert.create();
                          	dialog.show();                                                                                                 
                          	adView.setVisibility(View.VISIBLE);
                          	intentSentenceId = 0;
                          	intentPosition = 0;

			            } else {                  	
                            // The detail panel is scrolled to the top before it is refilled, so
                            // each sentence opens at its start.
                            mScroll.scrollTo(0, 0);

                            // Sets the static radio group and flag on LogitalkActivity directly,
                            // so this view relies on the activity having created mRadioGroup.
                            LogitalkActivity.mRadioGroup.setVisibility(View.VISIBLE);  // bottom radiogroup
                            LogitalkActivity.mRadioShow = true;  // bottom radiogroup
                            
                            // The subcategory, sentence id and list position are recorded together
                            // so the selection can be restored as a set.
                            intentSubcategoryId = mSubcategoryId;
                			intentSentenceId = tag.mId;
                			intentPosition = mList.getFirstVisiblePosition();
                			View v = mList.getChildAt(0);
                			// The first child's top is its pixel offset inside the list, 0 when no
                			// child exists. Paired with intentPosition it suits
                			// setSelectionFromTop.
                			intentTop = (v == null) ? 0 : (v.getTop());        			
                             
                            // The swipe flag is read again at run time, so a swipe that began
                            // after the click leaves the panel unchanged.
                            if (!FlingGallery.mScrollState) {
			            		updateTranslation(tag.mId, tag.mSentence, tag.mSound);
                            }
                        }

                        // Set even for locked sentences, so a rebind still draws the last tapped
                        // button as checked.
                        mLastCheckedId = tag.mId;                        
                    }                      
                };
                
                mHandler.post(mRunnable);
             }
        }; 

        /**
         * Set on every sentence button. ACTION_DOWN cancels pending click work and stops playback.
         * ACTION_UP plays the clip only when not swiping, and only for paid users or subcategory
         * ids up to 8; locked ones stay silent. Returning false lets the button's own handling
         * continue, so the click still fires.
         */
        private OnTouchListener mOnTouchListener = new OnTouchListener() {                                                              

            @Override
            public boolean onTouch(View v, MotionEvent event) {                                
                 	
             	int action = event.getAction();
             	switch (action) { 		                    
             	case MotionEvent.ACTION_DOWN:
             		mHandler.removeCallbacks(mRunnable);
                	if (SoundPlayer.isPlaying()) {	
                		SoundPlayer.stop();	                    		
                	}                    	
                    break;
                case MotionEvent.ACTION_UP:
                   	Tag tag;
                   	String sound_id;
             			
                    if (FlingGallery.mScrollState) {
                    	v.setFocusable(false);
             			v.setPressed(false);
                    } else {
                   		v.setFocusable(true);
                		v.setPressed(true);

                		if (LogitalkActivity.mPurchase) {  // paid version	
                            tag = (Tag) v.getTag();
                            sound_id = tag.mSound;
                      	
                            // The clip id comes from the button's Tag and selects
                            // mSoundResources[id - 1], like every other tap handler.
                            int sound = Integer.parseInt(sound_id);
                            int soundLoop = Integer.parseInt(LogitalkActivity.mItem);
                      	
                            SoundPlayer.play(getContext(), mSoundResources[sound - 1], soundLoop);			                		
                		} else if (mSubcategoryId <= 8) {  // subcategories up to 8 are free
                      							
                            tag = (Tag) v.getTag();
                            sound_id = tag.mSound;
                      							
                            int sound = Integer.parseInt(sound_id);
                            int soundLoop = Integer.parseInt(LogitalkActivity.mItem);
                      							
                            SoundPlayer.play(getContext(), mSoundResources[sound - 1], soundLoop);			                		
                		} 
                    }                        	
             		break;
             	default:
             		break;
             	}
                return false;
            }
        };                        
    } 
    
	/**
	 * A single callback, fired when the icon inside any notice dialog is tapped, whether from a
	 * tab, the quiz button or a sentence.
	 */
	public interface OnCustomClickListener {

		  void onClick();
	}
}
