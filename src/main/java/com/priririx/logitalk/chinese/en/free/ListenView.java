package com.priririx.logitalk.chinese.en.free;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.priririx.logitalk.base.ListViewEx;
import com.priririx.logitalk.base.ScrollViewEx;

/**
 * A FrameLayout that inflates its layout into itself. Every listener here uses views found in the
 * constructor, so none of them can run before construction finishes.
 */
public class ListenView extends FrameLayout {
	private ImageView mIntro;
	private ImageView mIntro_ad;
	private TextView mTitle;
	private ScrollViewEx mScroll;
	private TextView mSentence;
	/**
	 * The three sentence rows hold a sentence's word tokens, filled in order by updateTranslation
	 * as the running token width passes one list width and then 1.9 list widths; mPronounces and
	 * mPronounces2 are the two pronunciation rows, and mMeanings holds the meaning rows.
	 */
	private LinearLayout mSentences, mSentences2, mSentences3, mPronounces, mPronounces2, mMeanings;
	/**
	 * Detail lines for one tapped token: mMeanings2 shows "word : meaning" and plays the row's
	 * sound_id, while mPronounces3 shows word2 above meaning2 and plays the row's sound_id2.
	 */
	private TextView mMeanings2, mPronounces3;
	/**
	 * The layout's height of mMeanings2, which a long word raises by half.
	 */
	private int mMeanings2Height;
	private ToggleButton mTabButton1, mTabButton2, mTabButton3, mTabButton4;
	/**
	 * The pending sentence-detail job posted by the adapter's click listener. Every ACTION_DOWN
	 * handler removes it from mHandler, so a new touch cancels a build that has not run yet.
	 */
	private Runnable mRunnable;
	private Handler mHandler;
	/**
	 * The tab drawn as selected (checked, black text). The tab listeners compare it with the
	 * tapped view to tell a repeat tap from a switch.
	 */
	private ToggleButton mLastCheckedTab;

	/**
	 * The sentence button that has the checked background. The adapter constructor seeds it with a
	 * detached Button, so the click listener's first background reset has a target.
	 */
	private Button mLastCheckedButton;
	private DataAdapter mDataAdapter;
	/**
	 * Subcategory whose sentences are listed. For non-purchasers, values above 8 are locked by the
	 * quiz button, the sentence click job and the sentence touch listener; 8 and below stay open.
	 */
	int mSubcategoryId = 0;
	/**
	 * Sentence id of the last tapped button, or 0 after a tab switch. getView compares each bound
	 * id with it to redraw the checked background on freshly inflated rows.
	 */
	private int mLastCheckedId;
	private ListViewEx mList;
	private LayoutInflater mInflater;
	private DataProvider mDataProvider;
	/**
	 * Holds the constructor's categoryId plus one, which is the value passed to getSubcategories.
	 */
	private int mCategoryId;
	/**
	 * Static and shared by the token, text-button and adapter handlers. isClickedSentence is true
	 * while a token's lines or the full breakdown are open; isClickedTextButton is true only while
	 * the text button has the full breakdown open.
	 */
	public static boolean isClickedSentence = false;
	public static boolean isClickedTextButton = false;
	private ImageButton mInfoButton, mQuizButton, mTextButton, mPlayButton;
	/**
	 * Called by the icon inside each notice dialog. It may stay null, and every call site checks
	 * it before calling.
	 */
	private OnCustomClickListener mCustom;
	private AdView adView;
	
	public void setOnCustomClickListener(OnCustomClickListener listener) {
		mCustom = listener;
	}
	/**
	 * Single callback that the notice dialog's icon fires; the registered listener decides what it
	 * does.
	 */
	public interface OnCustomClickListener {
		public void onClick();
	}
	/**
	 * Display width in pixels, read once at construction; 540 or more selects the wider layout.
	 */
	private int nWidth;
	
	
	/**
	 * Inflates the layout that fits the display width and wires the ad, the four tabs, the info
	 * and quiz buttons and the sentence list. It then reselects the subcategory and list position
	 * stored in ListenActivity. The scroll listener is passed on to the detail panel. The
	 * subcategory cursor for categoryId + 1 must hold at least four rows, because the tabs read
	 * four rows in a row without checking.
	 */
	public ListenView(Context context, LayoutInflater inflater, ScrollViewEx.OnScrollListener listener, ViewGroup parent,
			DataProvider dataProvider, int categoryId) {
		super(context);

		mInflater = inflater;
		mDataProvider = dataProvider;
		
		// The width is in pixels. For example, a display 540 or more pixels wide gets
		// view_listen_540, and one 480 pixels wide gets view_listen.
		Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		nWidth = display.getWidth();
		
		View view;
		if (nWidth >= 540) {
			view = mInflater.inflate(R.layout.view_listen_540, this);
		}
		else {
			view = mInflater.inflate(R.layout.view_listen, this);
		}
		
		mTitle = (TextView) view.findViewById(R.id.title);
		mIntro = (ImageView) view.findViewById(R.id.intro);
		mIntro_ad = (ImageView) view.findViewById(R.id.intro_ad);
		// The ad-style intro stays hidden until an ad arrives; onReceiveAd then swaps it in for
		// the plain intro.
		mIntro_ad.setVisibility(View.INVISIBLE);
		adView = (AdView) findViewById(R.id.adView);
		adView.loadAd(new AdRequest());
		adView.setAdListener(new AdListener() {
			@Override
			public void onPresentScreen(Ad arg0) {
			}
			@Override
			public void onLeaveApplication(Ad arg0) {
			}
			@Override
			public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
			}
			@Override
			public void onDismissScreen(Ad arg0) {
			}
			@Override
			public void onReceiveAd(Ad arg0) {
				// When an ad arrives, a purchaser's ad view is hidden; otherwise the ad intro
				// replaces the plain intro. The other callbacks do nothing.
				if (ListenActivity.mPurchase) {
					adView.setVisibility(View.GONE);
				} else {
					mIntro_ad.setVisibility(View.VISIBLE);
					mIntro.setVisibility(View.GONE);
				}
			}
		});
		
		mScroll = (ScrollViewEx) view.findViewById(R.id.scroll);
		// The detail panel starts hidden. updateTranslation makes it visible, and the tab
		// listeners hide it again.
		mScroll.setVisibility(View.INVISIBLE);
		mScroll.setOnScrollListener(listener);
		mSentence = (TextView) view.findViewById(R.id.sentence);
		mSentences = (LinearLayout) view.findViewById(R.id.sentences);
		mSentences2 = (LinearLayout) view.findViewById(R.id.sentences2);	
		mSentences3 = (LinearLayout) view.findViewById(R.id.sentences3);
		mPronounces = (LinearLayout) view.findViewById(R.id.pronounces);
		mPronounces2 = (LinearLayout) view.findViewById(R.id.pronounces2);
		mMeanings = (LinearLayout) view.findViewById(R.id.meanings);
		mMeanings2 = (TextView) view.findViewById(R.id.meanings2);
		// Saved once so that mOnClickListenerSentences can return to this height before deciding
		// whether to grow it by half.
		mMeanings2Height = mMeanings2.getLayoutParams().height;
		mPronounces3 = (TextView) view.findViewById(R.id.pronounces3);
				
		mTabButton1 = (ToggleButton) view.findViewById(R.id.toggleButton1);
		mTabButton2 = (ToggleButton) view.findViewById(R.id.toggleButton2);
		mTabButton3 = (ToggleButton) view.findViewById(R.id.toggleButton3);
		mTabButton4 = (ToggleButton) view.findViewById(R.id.toggleButton4);
		
		// The subcategory query takes categoryId plus one; for example, categoryId 0 asks for the
		// subcategories of category 1.
		mCategoryId = categoryId + 1;
		Cursor subcategoryCursor = mDataProvider.getSubcategories(mCategoryId);
		int id_index = subcategoryCursor.getColumnIndex("_id");
	    int name_index = subcategoryCursor.getColumnIndex("name");
	    String name;
	    // Each tab takes one cursor row in order. On tabs, the tag's mPosition holds the
	    // subcategory _id, not a row index.
	    subcategoryCursor.moveToFirst();
    	name = subcategoryCursor.getString(name_index);
    	adjustTextSize(mTabButton1, name);
    	mTabButton1.setTextOn(name);
        mTabButton1.setTextOff(name);
        mTabButton1.setTag(new Tag(subcategoryCursor.getInt(id_index)));
        // Only the first tab uses the unrestricted listener. The other three use
        // mOnClickListenerCategory2, which checks the purchase flag first.
        mTabButton1.setOnClickListener(mOnClickListenerCategory);
        mTabButton1.setChecked(false);
        
	    subcategoryCursor.moveToNext();
	    	name = subcategoryCursor.getString(name_index);
	    	adjustTextSize(mTabButton2, name);
	    	mTabButton2.setTextOn(name);
	        mTabButton2.setTextOff(name);
	        mTabButton2.setTag(new Tag(subcategoryCursor.getInt(id_index)));
	        mTabButton2.setOnClickListener(mOnClickListenerCategory2);
	        mTabButton2.setChecked(false);
	    subcategoryCursor.moveToNext();
	    	name = subcategoryCursor.getString(name_index);
	    	adjustTextSize(mTabButton3, name);
	    	mTabButton3.setTextOn(name);
	        mTabButton3.setTextOff(name);
	        mTabButton3.setTag(new Tag(subcategoryCursor.getInt(id_index)));
	        mTabButton3.setOnClickListener(mOnClickListenerCategory2);
	        mTabButton3.setChecked(false);
	    subcategoryCursor.moveToNext();
	    	name = subcategoryCursor.getString(name_index);
	    	adjustTextSize(mTabButton4, name);
	    	mTabButton4.setTextOn(name);
	        mTabButton4.setTextOff(name);
	        mTabButton4.setTag(new Tag(subcategoryCursor.getInt(id_index)));
	        mTabButton4.setOnClickListener(mOnClickListenerCategory2);
	        mTabButton4.setChecked(false);
	
		mList = (ListViewEx) view.findViewById(R.id.listView1);

		// Tab one starts selected, and its subcategory fills the list below. The restore block
		// further down may then switch to another tab.
		mTabButton1.setChecked(true);
		mTabButton1.setTextColor(Color.BLACK);
		mLastCheckedTab = mTabButton1;
		int subcategoryId = ((Tag)mLastCheckedTab.getTag()).mPosition;
		mSubcategoryId = subcategoryId;
		
		// FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity; the quiz
		// launch uses the same flag.
		mInfoButton = (ImageButton) findViewById(R.id.info_button);
		mInfoButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
		    	intent.setClass(context, InfoActivity.class);
		    	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity( intent );
			}
		});		

		// A purchaser always gets the quiz for mSubcategoryId. Otherwise, subcategories up to 8
		// open the quiz, while 9 and above show the notice dialog and make the ad view visible
		// again.
		mQuizButton = (ImageButton) findViewById(R.id.quiz_button);
		mQuizButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
		    	if(ListenActivity.mPurchase) {
		    		Intent intent = new Intent();
	            	intent.setClass(context, QuizActivity.class);
	            	intent.putExtra("subcategoryID", mSubcategoryId);
	            	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity( intent );
		    	}
		    	else {  
		    		// The dialog body is inflated fresh on each tap; its icon forwards to mCustom,
		    		// the dialog's only link back to the owner.
		    		View v2 = mInflater.inflate(R.layout.dialog, null);
			    	ImageButton bt = (ImageButton) v2.findViewById(R.id.Icon1);
			    		bt.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							if (mCustom != null) 
								mCustom.onClick();
						}
			    		});
		    		// For example, subcategory 9 shows the notice, and subcategory 8 goes straight
		    		// to the quiz.
		    		if (mSubcategoryId > 8){
	            		AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
	            		builder.setTitle(R.string.notice)
	            			.setIcon(R.drawable.dialog_icon)
	            			.setView(v2)
	            			.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
	            				// The cancel button only closes the dialog, which AlertDialog does
	            				// on its own after a button press.
	            				public void onClick(DialogInterface dialog, int which) {
	            				}
	            			}
	            		);
	            		AlertDialog alert = builder.create(); 
	            		alert.show();
	            		adView.setVisibility(View.VISIBLE);
	            		
	            	} else {
	            		Intent intent = new Intent();
	            		intent.setClass(context, QuizActivity.class);
	            		intent.putExtra("subcategoryID", mSubcategoryId);
	            		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity( intent );	            		
	            	}
		    	}
			}			
		});
		
		// The text and play buttons appear only once a sentence is opened in updateTranslation.
		mTextButton = (ImageButton) findViewById(R.id.text_button);
		mTextButton.setVisibility(View.GONE);
		mPlayButton = (ImageButton) findViewById(R.id.play_button);
		mPlayButton.setVisibility(View.GONE);
		
		// The adapter takes ownership of this cursor and closes it on the next update. The
		// subcategory cursor is closed next, once all four tabs have read from it.
		mDataAdapter = new DataAdapter(getContext(), mDataProvider.getSentences(subcategoryId));
		mList.setAdapter(mDataAdapter);
		mDataAdapter.notifyDataSetInvalidated();
		mList.setDividerHeight(0);
		subcategoryCursor.close();
		
		// ListenActivity에서 선택되어 있던 소분류와 목록 위치 복원
		if (ListenActivity.mSubcategoryId == ((Tag)mTabButton1.getTag()).mPosition) {
			// performClick toggles the ToggleButton before its listener runs, which is why the tab
			// listeners re-check an already selected tab. Tab one is already mLastCheckedTab here,
			// so the click only re-checks it and leaves the list as it is.
			mTabButton1.performClick();
			mLastCheckedTab = mTabButton1;
			intentSubcategoryId = ListenActivity.mSubcategoryId;
			
			// This comes after the click, so the tab listener's setSelection(0) cannot overwrite
			// the restored row and top offset.
			mList.setSelectionFromTop(ListenActivity.mSentencePosition, ListenActivity.mSentenceTop);
			
		}
		if (ListenActivity.mSubcategoryId == ((Tag)mTabButton2.getTag()).mPosition) {
			// For tabs two to four, the click goes through the purchase check. With a purchase, it
			// swaps in that subcategory's cursor and resets the list before the position is
			// restored.
			mTabButton2.performClick();
			mLastCheckedTab = mTabButton2;
			intentSubcategoryId = ListenActivity.mSubcategoryId;
			
			mList.setSelectionFromTop(ListenActivity.mSentencePosition, ListenActivity.mSentenceTop);
		}
		if (ListenActivity.mSubcategoryId == ((Tag)mTabButton3.getTag()).mPosition) {
			mTabButton3.performClick();
			mLastCheckedTab = mTabButton3;
			intentSubcategoryId = ListenActivity.mSubcategoryId;
			
			mList.setSelectionFromTop(ListenActivity.mSentencePosition, ListenActivity.mSentenceTop);
			
		}
		if (ListenActivity.mSubcategoryId == ((Tag)mTabButton4.getTag()).mPosition) {
			mTabButton4.performClick();
			mLastCheckedTab = mTabButton4;
			intentSubcategoryId = ListenActivity.mSubcategoryId;
			
			mList.setSelectionFromTop(ListenActivity.mSentencePosition, ListenActivity.mSentenceTop);
			
		}

		// Created last; the listeners that use mHandler only run after construction.
		mHandler = new Handler();
	}
	
	/**
	 * Current vertical scroll offset of the detail panel, in pixels.
	 */
	public int getScrollViewTop() {
		return mScroll.getScrollY();
	}
	
	/**
	 * Shrinks a tab label to size 11 when its width in the button's current paint exceeds 80
	 * pixels. For example, a name measuring 95 pixels drops to 11, and one measuring 70 keeps the
	 * layout's size. Labels are never enlarged.
	 */
	private void adjustTextSize(ToggleButton tg, String str) {
		int length = (int) tg.getPaint().measureText(str);
		int width = 80;
		if(length > width){
			tg.setTextSize(11);
		}
	}	

	/**
	 * Tag used on tabs and on sentence buttons. On tabs, only mPosition is set, and it holds the
	 * subcategory id. On sentence buttons, mPosition is the pair's first cursor row, mId the
	 * sentence id, and mSound the sentence's sound id as text.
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
		
		public Tag(int position, int id, String sentence, String translate, String sound_id) {
			mPosition = position;
			mId = id;
			mSentence = sentence;
			mTranslate = translate;
			mSound = sound_id;
		}
	}

	/**
	 * Tag used on detail views; mSound is the clip that view plays. Word tokens also carry word,
	 * word2, meaning and meaning2; for them, mSound is the whole sentence's sound, mSound2 the
	 * row's sound_id, and mSound3 its sound_id2.
	 */
	public class Tag4Sound {
		public int mId;
		public String mWord;
		public String mWord2;
		public String mMeaning;
		public String mMeaning2;
		public String mSound;
		public String mSound2;
		public String mSound3;
		
		public Tag4Sound(String sound_id) {
			mSound = sound_id;
		}
		
		public Tag4Sound(int id, String sound_id) {
			mId = id;
			mSound = sound_id;
		}
		
		public Tag4Sound(int id, String word, String word2, String meaning, String meaning2,  String sound, String sound2, String sound3) {
			mId = id;
			mWord = word;
			mWord2 = word2;
			mMeaning = meaning;
			mMeaning2 = meaning2;
			mSound = sound;
			mSound2 = sound2;
			mSound3 = sound3;
		}
	}
	
	/**
	 * Static id of the last token handled by mOnClickListenerSentences. When a token's id equals
	 * it, the tap is a repeat tap on the same token.
	 */
	public static int beforeId;
	/**
	 * Listener for tab one. A repeat tap restores the check that performClick just removed. A
	 * different tab returns the panel to its intro state, moves the selection, clears the stored
	 * sentence and position, and loads the new subcategory's sentences.
	 */
	private OnClickListener mOnClickListenerCategory = new OnClickListener() {
		public void onClick(View v) {
			if (mLastCheckedTab == v) {
				mLastCheckedTab.setChecked(true);
			} else {
				// The list starts at the top of the new cursor, and mLastCheckedId 0 means no
				// button is drawn checked.
				mList.setSelection(0);
				mLastCheckedId = 0;
				mTitle.setVisibility(View.VISIBLE);
				if (ListenActivity.mPurchase) {  //AD 유무에 따른 INTRO 이미지 변경
					mIntro.setVisibility(View.VISIBLE);
				} else {
					mIntro_ad.setVisibility(View.VISIBLE);
				}
				mInfoButton.setVisibility(View.VISIBLE);
				mQuizButton.setVisibility(View.VISIBLE);
				mScroll.setVisibility(View.INVISIBLE);
				mTextButton.setVisibility(View.GONE);	
				mPlayButton.setVisibility(View.GONE);
				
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
				
				// update closes the old cursor and empties the detail panel before the new cursor
				// is shown.
				mDataAdapter.update(mDataProvider.getSentences(tag.mPosition));
			}
		}

	};
	
	/**
	 * Listener for tabs two to four. With a purchase, it acts like tab one's listener and also
	 * hides the ad view. Without one, the tab never becomes current, and a notice dialog appears
	 * instead.
	 */
	private OnClickListener mOnClickListenerCategory2 = new OnClickListener() {
		public void onClick(View v) {
			if (ListenActivity.mPurchase) { // 구매자만 소분류 버튼 2~4 클릭 가능
				if (mLastCheckedTab == v) {
					mLastCheckedTab.setChecked(true);
				} else {
					mList.setSelection(0);
					mLastCheckedId = 0;
					mTitle.setVisibility(View.VISIBLE);
											
					// This path always shows the plain intro and hides the ad view, because only
					// purchasers reach it.
					mIntro.setVisibility(View.VISIBLE);
		
					mInfoButton.setVisibility(View.VISIBLE);
					mQuizButton.setVisibility(View.VISIBLE);
					mScroll.setVisibility(View.INVISIBLE);
					adView.setVisibility(View.GONE);
					mTextButton.setVisibility(View.GONE);	
					mPlayButton.setVisibility(View.GONE);
					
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
			
			} else { 
				// Stops any playing clip so sound does not continue behind the dialog.
				if(SoundPlayer.isPlaying()){
		    		SoundPlayer.stop();
		    	}
				View DialogLayout = mInflater.inflate(R.layout.dialog, null);
		    	ImageButton bt = (ImageButton) DialogLayout.findViewById(R.id.Icon1);
		    		bt.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if (mCustom != null) 
							mCustom.onClick();
					}
		    		});
		    		
				// Without a purchase, the panel returns to its intro state with the ad intro and
				// the ad view showing.
				mTitle.setVisibility(View.VISIBLE);
				
				mIntro_ad.setVisibility(View.VISIBLE); //AD 유무에 따른 INTRO 이미지 변경		
				
				mScroll.setVisibility(View.INVISIBLE);
				
				adView.setVisibility(View.VISIBLE);		
				mInfoButton.setVisibility(View.VISIBLE);
				mQuizButton.setVisibility(View.VISIBLE);
				mTextButton.setVisibility(View.GONE);	
				mPlayButton.setVisibility(View.GONE);
		        
				AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
				builder.setTitle(R.string.notice)
						.setIcon(R.drawable.dialog_icon)
						.setView(DialogLayout)
						.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {	
							}
						}
				);
				AlertDialog alert = builder.create();    		
				alert.show();
				
				((ToggleButton)v).setChecked(false);
				((TextView)v).setTextColor(Color.WHITE);
				// performClick had already turned the tapped tab on, so it is turned back off and
				// drawn white, and tab one is drawn as selected. mLastCheckedTab and
				// mSubcategoryId stay as they were.
				mTabButton1.setChecked(true);
				mTabButton1.setTextColor(Color.BLACK);
				
				// Only the stored sentence and list position are cleared; the stored subcategory
				// is left unchanged.
				intentSentenceId = 0;
				intentPosition = 0;
			}
			
		}
			
	};
	
	/**
	 * Shared by the sentence text, mMeanings2 and mPronounces3. Press and move turn the text red.
	 * Release turns it black and, unless FlingGallery reports a scroll, plays mSound; a null
	 * mSound plays nothing. Returning false leaves the event to the view's other handlers.
	 */
	private OnTouchListener mOnTouchListenerSentence = new OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			final int action = event.getAction();
			switch (action) {
			case MotionEvent.ACTION_DOWN: {
				((TextView)v).setTextColor(Color.RED);
				// Cancels any pending sentence build and the current clip, so the new tap plays on
				// its own.
				mHandler.removeCallbacks(mRunnable);
				SoundPlayer.stop();
				break;
			}
			case MotionEvent.ACTION_UP: {
				((TextView)v).setTextColor(Color.BLACK);

				// A release that ends a scroll only clears the focus and pressed state, and plays
				// nothing.
				if (FlingGallery.mScrollState) {
					v.setFocusable(false);
					v.setPressed(false);
					break;
				}
				v.setFocusable(true);
				v.setPressed(true);
				
				Tag4Sound tag = (Tag4Sound) v.getTag();
				String sound = tag.mSound;
				if (sound != null) {
					// Sound ids are 1-based, so id 1 plays mSoundResources[0].
					// ListenActivity.mItem is parsed to an int and passed as the third argument to
					// SoundPlayer.play.
					int sound_id = Integer.parseInt(sound);
					int item = Integer.parseInt(ListenActivity.mItem);
					SoundPlayer.play(getContext(), mSoundResources[sound_id - 1], item);
				}
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				((TextView)v).setTextColor(Color.RED);
				break;
			}
			default :
				((TextView)v).setTextColor(Color.BLACK);
				break;
			}
			return false;
		}
	};
	
	/**
	 * Works like the sentence listener, for the views in mMeanings, except that the sound id is
	 * parsed before the scroll check. A null or non-numeric mSound therefore throws even on a
	 * scroll release.
	 */
	private OnTouchListener mOnTouchListenerMeaning = new OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			final int action = event.getAction();
			switch (action) {
			case MotionEvent.ACTION_DOWN: {
				((TextView)v).setTextColor(Color.RED);
				mHandler.removeCallbacks(mRunnable);
				SoundPlayer.stop();
				break;
			}
			case MotionEvent.ACTION_UP: {
				((TextView)v).setTextColor(Color.BLACK);
				
				Tag4Sound tag = (Tag4Sound) v.getTag();
				String sound = tag.mSound;
				int sound_id = Integer.parseInt(sound);
				
				if (FlingGallery.mScrollState) {
					v.setFocusable(false);
					v.setPressed(false);
					break;
				}
				
				v.setFocusable(true);
				v.setPressed(true);
				
				int item = Integer.parseInt(ListenActivity.mItem);
				SoundPlayer.play(getContext(), mSoundResources[sound_id - 1], item);
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				((TextView)v).setTextColor(Color.RED);
				break;
			}
			default :
				((TextView)v).setTextColor(Color.BLACK);
				break;
			}
			return false;
		}
	};
	
	/**
	 * Tap handler for word tokens. It first fills mPronounces3 and mMeanings2 from the token's
	 * tag. It then picks a case from beforeId and the two static flags. A new token, or the same
	 * token while the text button's breakdown is open, resets every token's style and shows this
	 * token's lines. The same token with its lines open closes them, and the same token with them
	 * closed reopens them. Each case plays the sentence sound in mSound, and beforeId is updated
	 * last.
	 */
	private OnClickListener mOnClickListenerSentences = new OnClickListener() {
		public void onClick(View v) {
			Tag4Sound tag = (Tag4Sound) v.getTag();
			int textid = tag.mId;

			// mPronounces3 shows word2 above meaning2 and plays mSound3, the row's sound_id2.
			String meaning_pronounce_text = tag.mWord2 + "\n" + tag.mMeaning2;	
			mPronounces3.setText(meaning_pronounce_text);
			Tag4Sound sound3tag = new Tag4Sound(tag.mSound3);
			mPronounces3.setTag(sound3tag);
			mPronounces3.setOnTouchListener(mOnTouchListenerSentence);

			
			String text = tag.mWord + " : " + tag.mMeaning;
			// The height goes back to the saved layout height first, so growth does not build up
			// over taps. For example, a saved 40 with text wider than the list becomes 60, and the
			// text breaks after the colon.
			int length = (int) mMeanings2.getPaint().measureText(text);
			int width = mList.getWidth();
			ViewGroup.LayoutParams lpp = mMeanings2.getLayoutParams();
			lpp.height = mMeanings2Height;
			if (length > width) {
				lpp.height = (int) (lpp.height * 1.5);

				text = tag.mWord + " : \n\t" + tag.mMeaning;
			}
			mMeanings2.setLayoutParams(lpp);
			mMeanings2.setText(text);
			Tag4Sound sound2tag = new Tag4Sound(tag.mSound2); 
			mMeanings2.setTag(sound2tag);
			mMeanings2.setOnTouchListener(mOnTouchListenerSentence);
			
			if (textid != beforeId){
				
				// Restores the untouched underline and cream style to every tappable token in all
				// three rows. Punctuation and tokens containing "(" keep the disabled look they
				// were built with. Inside these loops, a local TextView named mSentence hides the
				// field of the same name.
				for(int i=0; i< mSentences.getChildCount(); i++){
						LinearLayout LL = (LinearLayout)mSentences.getChildAt(i);
	
						TextView mSentence = (TextView)LL.findViewById(R.id.sentence1);
						String text_View = (String)mSentence.getText();
						int parenIndex = text_View.indexOf("(");
						
						if(!mSentence.getText().equals(".") && !mSentence.getText().equals("?")
								&& !mSentence.getText().equals("!") && !mSentence.getText().equals("!!")
								&& !mSentence.getText().equals("¿") && !mSentence.getText().equals("¡")
								&& !mSentence.getText().equals(",") && !mSentence.getText().equals("...")
								&& !mSentence.getText().equals("。") && !mSentence.getText().equals("。。。")
								&& !mSentence.getText().equals("？") && parenIndex == -1){ 
							mSentence.setBackgroundResource(R.drawable.underline);
							mSentence.setTextColor(Color.parseColor("#FFFAE1"));
						}
					}		
				// Rows in mSentences2 and mSentences3 are checked for null before use.
				for(int i=0; i< mSentences2.getChildCount(); i++){
						LinearLayout LL = (LinearLayout)mSentences2.getChildAt(i);
						
						if (LL != null) {
							TextView mSentence = (TextView)LL.findViewById(R.id.sentence1);
							String text_View = (String)mSentence.getText();
							int parenIndex = text_View.indexOf("(");
							
							if(!mSentence.getText().equals(".") && !mSentence.getText().equals("?")
									&& !mSentence.getText().equals("!") && !mSentence.getText().equals("!!")
									&& !mSentence.getText().equals("¿") && !mSentence.getText().equals("¡")
									&& !mSentence.getText().equals(",") && !mSentence.getText().equals("...")
									&& !mSentence.getText().equals("。") && !mSentence.getText().equals("。。。")
									&& !mSentence.getText().equals("？") && parenIndex == -1){ 
								mSentence.setBackgroundResource(R.drawable.underline);
								mSentence.setTextColor(Color.parseColor("#FFFAE1"));
							}
						}
					}		
				for(int i=0; i< mSentences3.getChildCount(); i++){
						LinearLayout LL = (LinearLayout)mSentences3.getChildAt(i);
	
						if (LL != null) {
							TextView mSentence = (TextView)LL.findViewById(R.id.sentence1);
							String text_View = (String)mSentence.getText();
							int parenIndex = text_View.indexOf("(");
							
							if(!mSentence.getText().equals(".") && !mSentence.getText().equals("?")
									&& !mSentence.getText().equals("!") && !mSentence.getText().equals("!!")
									&& !mSentence.getText().equals("¿") && !mSentence.getText().equals("¡")
									&& !mSentence.getText().equals(",") && !mSentence.getText().equals("...")
									&& !mSentence.getText().equals("。") && !mSentence.getText().equals("。。。")
									&& !mSentence.getText().equals("？") && parenIndex == -1){ 
								mSentence.setBackgroundResource(R.drawable.underline);
								mSentence.setTextColor(Color.parseColor("#FFFAE1"));
							}
						}
					}		
				
				// Only the tapped token is drawn black, marking it as the token whose lines are
				// shown.
				TextView tv = (TextView) v;
				tv.setTextColor(Color.BLACK);	
				
				String sound = tag.mSound;
				if (sound != null) {
					int sound_id = Integer.parseInt(sound);
					int item = Integer.parseInt(ListenActivity.mItem);
					SoundPlayer.play(getContext(), mSoundResources[sound_id - 1], item);
				}
				
				// mMeanings2 stays hidden when its text is only the " : " separator, meaning word
				// and meaning added nothing to it.
				if(!mMeanings2.getText().equals(" : ")){
					mMeanings2.setVisibility(View.VISIBLE);
				} else {
					mMeanings2.setVisibility(View.GONE);
				}
				// Token mode hides the full breakdown (mMeanings and both pronunciation rows) and
				// shows only this token's lines. Setting isClickedTextButton to false records that
				// the breakdown is closed.
				mMeanings.setVisibility(View.GONE);	
				
				mPronounces.setVisibility(View.GONE);
				mPronounces2.setVisibility(View.GONE);
				mPronounces3.setVisibility(View.VISIBLE);
				isClickedSentence = true;
				isClickedTextButton = false;
			} 
			else {		
				// Same token as last time: the handling depends on what is currently open.
				if (isClickedSentence) {
					// The text button's breakdown is open, so tapping the current token switches
					// back to token mode, using the same steps as for a new token.
					if (isClickedTextButton) {
						
						// 초기화 
						for(int i=0; i< mSentences.getChildCount(); i++){
							LinearLayout LL = (LinearLayout)mSentences.getChildAt(i);
		
							TextView mSentence = (TextView)LL.findViewById(R.id.sentence1);
							String text_View = (String)mSentence.getText();
							int parenIndex = text_View.indexOf("(");
							
							if(!mSentence.getText().equals(".") && !mSentence.getText().equals("?")
									&& !mSentence.getText().equals("!") && !mSentence.getText().equals("!!")
									&& !mSentence.getText().equals("¿") && !mSentence.getText().equals("¡")
									&& !mSentence.getText().equals(",") && !mSentence.getText().equals("...")
									&& !mSentence.getText().equals("。") && !mSentence.getText().equals("。。。")
									&& !mSentence.getText().equals("？") && parenIndex == -1){ 
								mSentence.setBackgroundResource(R.drawable.underline);
								mSentence.setTextColor(Color.parseColor("#FFFAE1"));
							}
						}		
						for(int i=0; i< mSentences2.getChildCount(); i++){
							LinearLayout LL = (LinearLayout)mSentences2.getChildAt(i);
		
							if (LL != null) {
								TextView mSentence = (TextView)LL.findViewById(R.id.sentence1);
								String text_View = (String)mSentence.getText();
								int parenIndex = text_View.indexOf("(");
								
								if(!mSentence.getText().equals(".") && !mSentence.getText().equals("?")
										&& !mSentence.getText().equals("!") && !mSentence.getText().equals("!!")
										&& !mSentence.getText().equals("¿") && !mSentence.getText().equals("¡")
										&& !mSentence.getText().equals(",") && !mSentence.getText().equals("...")
										&& !mSentence.getText().equals("。") && !mSentence.getText().equals("。。。")
										&& !mSentence.getText().equals("？") && parenIndex == -1){ 
									mSentence.setBackgroundResource(R.drawable.underline);
									mSentence.setTextColor(Color.parseColor("#FFFAE1"));
								}
							}
						}		
						for(int i=0; i< mSentences3.getChildCount(); i++){
							LinearLayout LL = (LinearLayout)mSentences3.getChildAt(i);
							if (LL != null) {
								TextView mSentence = (TextView)LL.findViewById(R.id.sentence1);
								String text_View = (String)mSentence.getText();
								int parenIndex = text_View.indexOf("(");
								
								if(!mSentence.getText().equals(".") && !mSentence.getText().equals("?")
										&& !mSentence.getText().equals("!") && !mSentence.getText().equals("!!")
										&& !mSentence.getText().equals("¿") && !mSentence.getText().equals("¡")
										&& !mSentence.getText().equals(",") && !mSentence.getText().equals("...")
										&& !mSentence.getText().equals("。") && !mSentence.getText().equals("。。。")
										&& !mSentence.getText().equals("？") && parenIndex == -1){ 
									mSentence.setBackgroundResource(R.drawable.underline);
									mSentence.setTextColor(Color.parseColor("#FFFAE1"));
								}
							}
						}	// 초기화 끝

						TextView tv = (TextView) v;
						tv.setTextColor(Color.BLACK);	
						isClickedTextButton = false;  
						isClickedSentence = true;
						
						mMeanings.setVisibility(View.GONE);	
						
						mPronounces.setVisibility(View.GONE);
						mPronounces2.setVisibility(View.GONE);
						mPronounces3.setVisibility(View.VISIBLE);
						
						if(!mMeanings2.getText().equals(" : ")){
							mMeanings2.setVisibility(View.VISIBLE);
						} else {
							mMeanings2.setVisibility(View.GONE);
						}
						
						TextView tv2 = (TextView) v;
						tv2.setTextColor(Color.BLACK);	
						
						String sound = tag.mSound;
						if (sound != null) {
							int sound_id = Integer.parseInt(sound);
							int item = Integer.parseInt(ListenActivity.mItem);
							SoundPlayer.play(getContext(), mSoundResources[sound_id - 1], item);
						}
					} 
					else{
						((TextView)v).setTextColor(Color.parseColor("#FFFAE1"));
						// A second tap on the open token closes its lines and restores its cream
						// color; the sentence sound still plays.
						mMeanings2.setVisibility(View.GONE);
						mPronounces3.setVisibility(View.GONE);			
						isClickedSentence = false;
						
						String sound = tag.mSound;
						if (sound != null) {
							int sound_id = Integer.parseInt(sound);
							int item = Integer.parseInt(ListenActivity.mItem);
							SoundPlayer.play(getContext(), mSoundResources[sound_id - 1], item);
						}
					}}
				else {
					// The previous tap closed this token's lines, so this tap opens them again.
					TextView tv = (TextView) v;
					tv.setTextColor(Color.BLACK);	
					
					String sound = tag.mSound;
					if (sound != null) {
						int sound_id = Integer.parseInt(sound);
						int item = Integer.parseInt(ListenActivity.mItem);
						SoundPlayer.play(getContext(), mSoundResources[sound_id - 1], item);
					}
					
					if(!mMeanings2.getText().equals(" : ")){
						mMeanings2.setVisibility(View.VISIBLE);
					} else {
						mMeanings2.setVisibility(View.GONE);
					}					
					
					mMeanings.setVisibility(View.GONE);						
					mPronounces.setVisibility(View.GONE);	
					mPronounces2.setVisibility(View.GONE);
					mPronounces3.setVisibility(View.VISIBLE);
					isClickedSentence = true;	 
					
				} 
			}								
			// Stored after every case, so the next tap is compared against this token.
			beforeId = tag.mId;
		}
	};
	
	/**
	 * Shows the sentence cursor two sentences per row, as left and right buttons. The adapter owns
	 * mCursor and closes it when update swaps in a new one. getItem and getItemId return fixed
	 * values, so only getCount and getView carry data.
	 */
	public class DataAdapter extends BaseAdapter {
		private Cursor mCursor;

		public DataAdapter(Context context, Cursor cursor) {
			// A detached Button, so the click listener's first background reset has something to
			// reset.
			mLastCheckedButton = new Button(context);
			update(cursor);
		}

		/**
		 * Closes the previous cursor, then empties the detail panel and stops sound through
		 * clearTranslation, then invalidates the list. The cursor passed in becomes owned by the
		 * adapter.
		 */
		public void update(Cursor cursor) {
			if (mCursor != null) {
				mCursor.close();
			}
			
			clearTranslation();
			
			mCursor = cursor;
			this.notifyDataSetInvalidated();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		/**
		 * The row count is the sentence count halved and rounded up. For example, 7 sentences give
		 * 4 rows, and getView makes the last row's right button unclickable. A null cursor gives 0
		 * rows.
		 */
		public int getCount() {
			if(mCursor == null)
				return 0;
			else
				return mCursor.getCount() % 2 == 0 ? mCursor.getCount() / 2 : mCursor.getCount() / 2 + 1;
		}
		
		/**
		 * Click handler for both sentence buttons. Unless FlingGallery reports a scroll, it moves
		 * the checked background to the clicked button. It then replaces any pending job with a
		 * new one posted to mHandler. The detail build therefore runs after the current event, and
		 * a touch down that arrives first can still cancel it.
		 */
		private OnClickListener mOnClickListener  = new OnClickListener() {
			public void onClick(final View clickedView) {
				if(!FlingGallery.mScrollState) {
					if(mLastCheckedButton != clickedView){
						mLastCheckedButton.setBackgroundResource(R.drawable.button_selector);
						}
					mLastCheckedButton = (Button) clickedView;
					mLastCheckedButton.setBackgroundResource(R.drawable.button_checked_selector);
				} 
				Tag tag = (Tag) clickedView.getTag();
				
				String sound = tag.mSound;
				// The parsed value is not used later in this handler, but the parse still throws on
				// a null or non-numeric sound_id.
				int sound_id = Integer.parseInt(sound);
			
				mHandler.removeCallbacks(mRunnable);
				mRunnable = new Runnable() {
					public void run() {
						Tag tag = (Tag) clickedView.getTag();
						
						View DialogLayout = mInflater.inflate(R.layout.dialog, null);
				    	ImageButton bt = (ImageButton) DialogLayout.findViewById(R.id.Icon1);
				    		bt.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								if (mCustom != null) 
									mCustom.onClick();
							}
				    		});
				    		
					// Locked content: without a purchase, a sentence in subcategory 9 or above
					// opens the notice and resets the stored sentence and position. Sentences in
					// subcategory 8 or below open normally.
					if (!ListenActivity.mPurchase && mSubcategoryId > 8) {
						AlertDialog.Builder builder = new AlertDialog.Builder(clickedView.getContext());
				        builder.setTitle(R.string.notice)
				                .setIcon(R.drawable.dialog_icon)
				                .setView(DialogLayout)
				                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				                    public void onClick(DialogInterface dialog, int whichButton) {	
				                    }
				                }
				        );
				        AlertDialog alert = builder.create();    		
				        alert.show(); 
				        adView.setVisibility(View.VISIBLE);
				        
				        intentSentenceId = 0;
				        intentPosition = 0;
				        
					} else {
							mSentences.setVisibility(View.VISIBLE);
							mSentences2.setVisibility(View.VISIBLE);
							mSentences3.setVisibility(View.VISIBLE);
							mScroll.scrollTo(0, 0);	
							// Shows the activity's radio group and records that it is shown,
							// through ListenActivity's static fields.
							ListenActivity.mRadioGroup.setVisibility(View.VISIBLE);
							ListenActivity.mRadioShow = true;
							
							// Records the tapped sentence, the first visible list row and that
							// row's top offset in the static intent fields; an empty list gives a
							// top of 0.
							intentSubcategoryId = mSubcategoryId;
							intentSentenceId = tag.mId;
				
							intentPosition = mList.getFirstVisiblePosition(); // 위치 반환	
							
							View v = mList.getChildAt(0);
							intentTop = (v == null) ? 0 : v.getTop();
	
											
							// During a scroll, the detail build is skipped, but the sentence is
							// still recorded and the pronunciation rows are still hidden.
							if (!FlingGallery.mScrollState) {
								updateTranslation(tag.mId, tag.mSentence, tag.mSound);
							}
							
							mPronounces.setVisibility(View.GONE);	
							mPronounces2.setVisibility(View.GONE);	
							
						}
						
						// Runs in both the locked and the open case, so getView redraws this
						// button as checked and token mode starts closed.
						mLastCheckedId = tag.mId;
						isClickedSentence = false;
					}
				};			
				mHandler.post(mRunnable);
			}
		};

		/**
		 * Touch handler for sentence buttons. A press cancels the pending job and stops the clip.
		 * A release that does not end a scroll plays the sentence's sound when purchased, or when
		 * the subcategory is 8 or below. Returning false lets the click listener run afterwards.
		 */
		private OnTouchListener mOnTouchListener = new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				final int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN: {
					mHandler.removeCallbacks(mRunnable);
					
					if(SoundPlayer.isPlaying()){
						SoundPlayer.stop();
					}
					
					break;
				}
				case MotionEvent.ACTION_UP: {
					if (FlingGallery.mScrollState) {
						v.setFocusable(false);
						v.setPressed(false);
						break;
					}
					
					v.setFocusable(true);
					v.setPressed(true);
					
					if (ListenActivity.mPurchase) {
						Tag tag = (Tag) v.getTag();
						String sound = tag.mSound;
						int sound_id = Integer.parseInt(sound);
						int item = Integer.parseInt(ListenActivity.mItem);
						SoundPlayer.play(getContext(), mSoundResources[sound_id - 1], item);
					} else if (mSubcategoryId <= 8) {	//무료 플레이
						Tag tag = (Tag) v.getTag();
						
						String sound = tag.mSound;
						int sound_id = Integer.parseInt(sound);
						int item = Integer.parseInt(ListenActivity.mItem);
						SoundPlayer.play(getContext(), mSoundResources[sound_id - 1], item);
					}
					
					break;
				}

				default :
					break;
				}
				return false;
			}
			
		};

		/**
		 * Inflates a new row on every call and fills it from cursor row position*2 and the row
		 * after it; for example, list row 3 shows sentences 6 and 7. Each button's Tag carries
		 * position*2, the sentence id, its text, its translation and its sound id.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = mInflater;
			View view = inflater.inflate(R.layout.item, parent, false);
			
			int position1 = position * 2;
			
			Button leftButton = (Button) view.findViewById(R.id.left);
			Button rightButton = (Button) view.findViewById(R.id.right);
			
			int id_index = mCursor.getColumnIndex("_id");
			int sentence_index = mCursor.getColumnIndex("sentence");
			int translate_index = mCursor.getColumnIndex("translate");
			int sound_index = mCursor.getColumnIndex("sound_id");
			
			if (mCursor.moveToPosition(position1)) {
				int id = mCursor.getInt(id_index);
				String sentence = mCursor.getString(sentence_index);
				String translate = mCursor.getString(translate_index);
				String sound_id = mCursor.getString(sound_index);
				leftButton.setText(translate);
				leftButton.setTag(new Tag(position1, id, sentence, translate, sound_id));
				leftButton.setOnTouchListener(new OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {
						final int action = event.getAction(); 
						switch (action) {
						case MotionEvent.ACTION_DOWN: {
							
							break;
						}
						case MotionEvent.ACTION_UP: {
							if (FlingGallery.mScrollState) {
								v.setFocusable(false);
								v.setPressed(false);
								break;
							}
							
							v.setFocusable(true);
							v.setPressed(true);
							
							break;
						} 
						case MotionEvent.ACTION_CANCEL: {	
							break;
						}
						default: 
							break;

						}
						return false;
					}
				
				});
				
				leftButton.setOnClickListener(mOnClickListener);
				leftButton.setOnTouchListener(mOnTouchListener);	
				// When the sentence stored in ListenActivity.mSentenceId is bound, its sound plays
				// and the button is clicked to reopen its details. Resetting mSentenceId to 0
				// stops later binds from doing this again.
				if(ListenActivity.mSentenceId == ((Tag)leftButton.getTag()).mId) {
					int sound_id2 = Integer.parseInt(sound_id);
					int item = Integer.parseInt(ListenActivity.mItem);
					SoundPlayer.play(getContext(), mSoundResources[sound_id2 - 1], item);	
					leftButton.performClick();
					ListenActivity.mSentenceId = 0;
				}
				
				// Rows are inflated anew on every bind, so the checked background has to be
				// reapplied from mLastCheckedId.
				if (mLastCheckedId == id) {
					mLastCheckedButton = leftButton;
					mLastCheckedButton.setBackgroundResource(R.drawable.button_checked_selector);
				}
				
				leftButton.setClickable(true);
			} else {
				leftButton.setClickable(false);		// 단어수가 홀수일 때..
			}
			
			// moveToNext continues from the row just read, so the right button shows row
			// position*2 + 1. When that row does not exist, as with an odd count, the right button
			// is made unclickable.
			if (mCursor.moveToNext()) {
				int id = mCursor.getInt(id_index);
				String sentence = mCursor.getString(sentence_index);
				String translate = mCursor.getString(translate_index);
				String sound_id = mCursor.getString(sound_index);
				rightButton.setText(translate);
				rightButton.setTag(new Tag(position1, id, sentence, translate, sound_id));
				rightButton.setOnTouchListener(new OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {
						final int action = event.getAction(); 
						switch (action) {
						case MotionEvent.ACTION_DOWN: {
							
							break;
						}
						case MotionEvent.ACTION_UP: {
							if (FlingGallery.mScrollState) {
								v.setFocusable(false);
								v.setPressed(false);
								break;
							}
							
							v.setFocusable(true);
							v.setPressed(true);
							
							break;
						} 
						case MotionEvent.ACTION_CANCEL: {	
							break;
						}
						default: 
							break;

						}
						return false;
					}
				
				});
				rightButton.setOnClickListener(mOnClickListener);
				rightButton.setOnTouchListener(mOnTouchListener);	
				if(ListenActivity.mSentenceId == ((Tag)rightButton.getTag()).mId) {
					int sound_id2 = Integer.parseInt(sound_id);
					int item = Integer.parseInt(ListenActivity.mItem);
					SoundPlayer.play(getContext(), mSoundResources[sound_id2 - 1], item);	
					rightButton.performClick();
					ListenActivity.mSentenceId = 0;
				}
				
				if (mLastCheckedId == id) {
					mLastCheckedButton = rightButton;
					mLastCheckedButton.setBackgroundResource(R.drawable.button_checked_selector);
				}
				
				rightButton.setClickable(true);
			} else {
				rightButton.setClickable(false);
			}
			
			return view;
		}
	}
	
	/**
	 * Raw clips s_1 to s_846 in order. A database sound id n maps to index n - 1 and must lie
	 * between 1 and 846; for example, id 1 plays s_1.
	 */
	public static int[] mSoundResources = new int[] {
			R.raw.s_1, R.raw.s_2, R.raw.s_3, R.raw.s_4, R.raw.s_5, R.raw.s_6, R.raw.s_7, R.raw.s_8,
			R.raw.s_9, R.raw.s_10, R.raw.s_11, R.raw.s_12, R.raw.s_13, R.raw.s_14, R.raw.s_15, R.raw.s_16,
			R.raw.s_17, R.raw.s_18, R.raw.s_19, R.raw.s_20, R.raw.s_21, R.raw.s_22, R.raw.s_23, R.raw.s_24,
			R.raw.s_25, R.raw.s_26, R.raw.s_27, R.raw.s_28, R.raw.s_29, R.raw.s_30, R.raw.s_31, R.raw.s_32,
			R.raw.s_33, R.raw.s_34, R.raw.s_35, R.raw.s_36, R.raw.s_37, R.raw.s_38, R.raw.s_39, R.raw.s_40,
			R.raw.s_41, R.raw.s_42, R.raw.s_43, R.raw.s_44, R.raw.s_45, R.raw.s_46, R.raw.s_47, R.raw.s_48,
			R.raw.s_49, R.raw.s_50, R.raw.s_51, R.raw.s_52, R.raw.s_53, R.raw.s_54, R.raw.s_55, R.raw.s_56,
			R.raw.s_57, R.raw.s_58, R.raw.s_59, R.raw.s_60, R.raw.s_61, R.raw.s_62, R.raw.s_63, R.raw.s_64,
			R.raw.s_65, R.raw.s_66, R.raw.s_67, R.raw.s_68, R.raw.s_69, R.raw.s_70, R.raw.s_71, R.raw.s_72,
			R.raw.s_73, R.raw.s_74, R.raw.s_75, R.raw.s_76, R.raw.s_77, R.raw.s_78, R.raw.s_79, R.raw.s_80,
			R.raw.s_81, R.raw.s_82, R.raw.s_83, R.raw.s_84, R.raw.s_85, R.raw.s_86, R.raw.s_87, R.raw.s_88,
			R.raw.s_89, R.raw.s_90, R.raw.s_91, R.raw.s_92, R.raw.s_93, R.raw.s_94, R.raw.s_95, R.raw.s_96,
			R.raw.s_97, R.raw.s_98, R.raw.s_99, R.raw.s_100, R.raw.s_101, R.raw.s_102, R.raw.s_103, R.raw.s_104,
			R.raw.s_105, R.raw.s_106, R.raw.s_107, R.raw.s_108, R.raw.s_109, R.raw.s_110, R.raw.s_111, R.raw.s_112,
			R.raw.s_113, R.raw.s_114, R.raw.s_115, R.raw.s_116, R.raw.s_117, R.raw.s_118, R.raw.s_119, R.raw.s_120,
			R.raw.s_121, R.raw.s_122, R.raw.s_123, R.raw.s_124, R.raw.s_125, R.raw.s_126, R.raw.s_127, R.raw.s_128,
			R.raw.s_129, R.raw.s_130, R.raw.s_131, R.raw.s_132, R.raw.s_133, R.raw.s_134, R.raw.s_135, R.raw.s_136,
			R.raw.s_137, R.raw.s_138, R.raw.s_139, R.raw.s_140, R.raw.s_141, R.raw.s_142, R.raw.s_143, R.raw.s_144,
			R.raw.s_145, R.raw.s_146, R.raw.s_147, R.raw.s_148, R.raw.s_149, R.raw.s_150, R.raw.s_151, R.raw.s_152,
			R.raw.s_153, R.raw.s_154, R.raw.s_155, R.raw.s_156, R.raw.s_157, R.raw.s_158, R.raw.s_159, R.raw.s_160,
			R.raw.s_161, R.raw.s_162, R.raw.s_163, R.raw.s_164, R.raw.s_165, R.raw.s_166, R.raw.s_167, R.raw.s_168,
			R.raw.s_169, R.raw.s_170, R.raw.s_171, R.raw.s_172, R.raw.s_173, R.raw.s_174, R.raw.s_175, R.raw.s_176,
			R.raw.s_177, R.raw.s_178, R.raw.s_179, R.raw.s_180, R.raw.s_181, R.raw.s_182, R.raw.s_183, R.raw.s_184,
			R.raw.s_185, R.raw.s_186, R.raw.s_187, R.raw.s_188, R.raw.s_189, R.raw.s_190, R.raw.s_191, R.raw.s_192,
			R.raw.s_193, R.raw.s_194, R.raw.s_195, R.raw.s_196, R.raw.s_197, R.raw.s_198, R.raw.s_199, R.raw.s_200,
			R.raw.s_201, R.raw.s_202, R.raw.s_203, R.raw.s_204, R.raw.s_205, R.raw.s_206, R.raw.s_207, R.raw.s_208,
			R.raw.s_209, R.raw.s_210, R.raw.s_211, R.raw.s_212, R.raw.s_213, R.raw.s_214, R.raw.s_215, R.raw.s_216,
			R.raw.s_217, R.raw.s_218, R.raw.s_219, R.raw.s_220, R.raw.s_221, R.raw.s_222, R.raw.s_223, R.raw.s_224,
			R.raw.s_225, R.raw.s_226, R.raw.s_227, R.raw.s_228, R.raw.s_229, R.raw.s_230, R.raw.s_231, R.raw.s_232,
			R.raw.s_233, R.raw.s_234, R.raw.s_235, R.raw.s_236, R.raw.s_237, R.raw.s_238, R.raw.s_239, R.raw.s_240,
			R.raw.s_241, R.raw.s_242, R.raw.s_243, R.raw.s_244, R.raw.s_245, R.raw.s_246, R.raw.s_247, R.raw.s_248,
			R.raw.s_249, R.raw.s_250, R.raw.s_251, R.raw.s_252, R.raw.s_253, R.raw.s_254, R.raw.s_255, R.raw.s_256,
			R.raw.s_257, R.raw.s_258, R.raw.s_259, R.raw.s_260, R.raw.s_261, R.raw.s_262, R.raw.s_263, R.raw.s_264,
			R.raw.s_265, R.raw.s_266, R.raw.s_267, R.raw.s_268, R.raw.s_269, R.raw.s_270, R.raw.s_271, R.raw.s_272,
			R.raw.s_273, R.raw.s_274, R.raw.s_275, R.raw.s_276, R.raw.s_277, R.raw.s_278, R.raw.s_279, R.raw.s_280,
			R.raw.s_281, R.raw.s_282, R.raw.s_283, R.raw.s_284, R.raw.s_285, R.raw.s_286, R.raw.s_287, R.raw.s_288,
			R.raw.s_289, R.raw.s_290, R.raw.s_291, R.raw.s_292, R.raw.s_293, R.raw.s_294, R.raw.s_295, R.raw.s_296,
			R.raw.s_297, R.raw.s_298, R.raw.s_299, R.raw.s_300, R.raw.s_301, R.raw.s_302, R.raw.s_303, R.raw.s_304,
			R.raw.s_305, R.raw.s_306, R.raw.s_307, R.raw.s_308, R.raw.s_309, R.raw.s_310, R.raw.s_311, R.raw.s_312,
			R.raw.s_313, R.raw.s_314, R.raw.s_315, R.raw.s_316, R.raw.s_317, R.raw.s_318, R.raw.s_319, R.raw.s_320,
			R.raw.s_321, R.raw.s_322, R.raw.s_323, R.raw.s_324, R.raw.s_325, R.raw.s_326, R.raw.s_327, R.raw.s_328,
			R.raw.s_329, R.raw.s_330, R.raw.s_331, R.raw.s_332, R.raw.s_333, R.raw.s_334, R.raw.s_335, R.raw.s_336,
			R.raw.s_337, R.raw.s_338, R.raw.s_339, R.raw.s_340, R.raw.s_341, R.raw.s_342, R.raw.s_343, R.raw.s_344,
			R.raw.s_345, R.raw.s_346, R.raw.s_347, R.raw.s_348, R.raw.s_349, R.raw.s_350, R.raw.s_351, R.raw.s_352,
			R.raw.s_353, R.raw.s_354, R.raw.s_355, R.raw.s_356, R.raw.s_357, R.raw.s_358, R.raw.s_359, R.raw.s_360,
			R.raw.s_361, R.raw.s_362, R.raw.s_363, R.raw.s_364, R.raw.s_365, R.raw.s_366, R.raw.s_367, R.raw.s_368,
			R.raw.s_369, R.raw.s_370, R.raw.s_371, R.raw.s_372, R.raw.s_373, R.raw.s_374, R.raw.s_375, R.raw.s_376,
			R.raw.s_377, R.raw.s_378, R.raw.s_379, R.raw.s_380, R.raw.s_381, R.raw.s_382, R.raw.s_383, R.raw.s_384,
			R.raw.s_385, R.raw.s_386, R.raw.s_387, R.raw.s_388, R.raw.s_389, R.raw.s_390, R.raw.s_391, R.raw.s_392,
			R.raw.s_393, R.raw.s_394, R.raw.s_395, R.raw.s_396, R.raw.s_397, R.raw.s_398, R.raw.s_399, R.raw.s_400,
			R.raw.s_401, R.raw.s_402, R.raw.s_403, R.raw.s_404, R.raw.s_405, R.raw.s_406, R.raw.s_407, R.raw.s_408,
			R.raw.s_409, R.raw.s_410, R.raw.s_411, R.raw.s_412, R.raw.s_413, R.raw.s_414, R.raw.s_415, R.raw.s_416,
			R.raw.s_417, R.raw.s_418, R.raw.s_419, R.raw.s_420, R.raw.s_421, R.raw.s_422, R.raw.s_423, R.raw.s_424,
			R.raw.s_425, R.raw.s_426, R.raw.s_427, R.raw.s_428, R.raw.s_429, R.raw.s_430, R.raw.s_431, R.raw.s_432,
			R.raw.s_433, R.raw.s_434, R.raw.s_435, R.raw.s_436, R.raw.s_437, R.raw.s_438, R.raw.s_439, R.raw.s_440,
			R.raw.s_441, R.raw.s_442, R.raw.s_443, R.raw.s_444, R.raw.s_445, R.raw.s_446, R.raw.s_447, R.raw.s_448,
			R.raw.s_449, R.raw.s_450, R.raw.s_451, R.raw.s_452, R.raw.s_453, R.raw.s_454, R.raw.s_455, R.raw.s_456,
			R.raw.s_457, R.raw.s_458, R.raw.s_459, R.raw.s_460, R.raw.s_461, R.raw.s_462, R.raw.s_463, R.raw.s_464,
			R.raw.s_465, R.raw.s_466, R.raw.s_467, R.raw.s_468, R.raw.s_469, R.raw.s_470, R.raw.s_471, R.raw.s_472,
			R.raw.s_473, R.raw.s_474, R.raw.s_475, R.raw.s_476, R.raw.s_477, R.raw.s_478, R.raw.s_479, R.raw.s_480,
			R.raw.s_481, R.raw.s_482, R.raw.s_483, R.raw.s_484, R.raw.s_485, R.raw.s_486, R.raw.s_487, R.raw.s_488,
			R.raw.s_489, R.raw.s_490, R.raw.s_491, R.raw.s_492, R.raw.s_493, R.raw.s_494, R.raw.s_495, R.raw.s_496,
			R.raw.s_497, R.raw.s_498, R.raw.s_499, R.raw.s_500, R.raw.s_501, R.raw.s_502, R.raw.s_503, R.raw.s_504,
			R.raw.s_505, R.raw.s_506, R.raw.s_507, R.raw.s_508, R.raw.s_509, R.raw.s_510, R.raw.s_511, R.raw.s_512,
			R.raw.s_513, R.raw.s_514, R.raw.s_515, R.raw.s_516, R.raw.s_517, R.raw.s_518, R.raw.s_519, R.raw.s_520,
			R.raw.s_521, R.raw.s_522, R.raw.s_523, R.raw.s_524, R.raw.s_525, R.raw.s_526, R.raw.s_527, R.raw.s_528,
			R.raw.s_529, R.raw.s_530, R.raw.s_531, R.raw.s_532, R.raw.s_533, R.raw.s_534, R.raw.s_535, R.raw.s_536,
			R.raw.s_537, R.raw.s_538, R.raw.s_539, R.raw.s_540, R.raw.s_541, R.raw.s_542, R.raw.s_543, R.raw.s_544,
			R.raw.s_545, R.raw.s_546, R.raw.s_547, R.raw.s_548, R.raw.s_549, R.raw.s_550, R.raw.s_551, R.raw.s_552,
			R.raw.s_553, R.raw.s_554, R.raw.s_555, R.raw.s_556, R.raw.s_557, R.raw.s_558, R.raw.s_559, R.raw.s_560,
			R.raw.s_561, R.raw.s_562, R.raw.s_563, R.raw.s_564, R.raw.s_565, R.raw.s_566, R.raw.s_567, R.raw.s_568,
			R.raw.s_569, R.raw.s_570, R.raw.s_571, R.raw.s_572, R.raw.s_573, R.raw.s_574, R.raw.s_575, R.raw.s_576,
			R.raw.s_577, R.raw.s_578, R.raw.s_579, R.raw.s_580, R.raw.s_581, R.raw.s_582, R.raw.s_583, R.raw.s_584,
			R.raw.s_585, R.raw.s_586, R.raw.s_587, R.raw.s_588, R.raw.s_589, R.raw.s_590, R.raw.s_591, R.raw.s_592,
			R.raw.s_593, R.raw.s_594, R.raw.s_595, R.raw.s_596, R.raw.s_597, R.raw.s_598, R.raw.s_599, R.raw.s_600,
			R.raw.s_601, R.raw.s_602, R.raw.s_603, R.raw.s_604, R.raw.s_605, R.raw.s_606, R.raw.s_607, R.raw.s_608,
			R.raw.s_609, R.raw.s_610, R.raw.s_611, R.raw.s_612, R.raw.s_613, R.raw.s_614, R.raw.s_615, R.raw.s_616,
			R.raw.s_617, R.raw.s_618, R.raw.s_619, R.raw.s_620, R.raw.s_621, R.raw.s_622, R.raw.s_623, R.raw.s_624,
			R.raw.s_625, R.raw.s_626, R.raw.s_627, R.raw.s_628, R.raw.s_629, R.raw.s_630, R.raw.s_631, R.raw.s_632,
			R.raw.s_633, R.raw.s_634, R.raw.s_635, R.raw.s_636, R.raw.s_637, R.raw.s_638, R.raw.s_639, R.raw.s_640,
			R.raw.s_641, R.raw.s_642, R.raw.s_643, R.raw.s_644, R.raw.s_645, R.raw.s_646, R.raw.s_647, R.raw.s_648,
			R.raw.s_649, R.raw.s_650, R.raw.s_651, R.raw.s_652, R.raw.s_653, R.raw.s_654, R.raw.s_655, R.raw.s_656,
			R.raw.s_657, R.raw.s_658, R.raw.s_659, R.raw.s_660, R.raw.s_661, R.raw.s_662, R.raw.s_663, R.raw.s_664,
			R.raw.s_665, R.raw.s_666, R.raw.s_667, R.raw.s_668, R.raw.s_669, R.raw.s_670, R.raw.s_671, R.raw.s_672,
			R.raw.s_673, R.raw.s_674, R.raw.s_675, R.raw.s_676, R.raw.s_677, R.raw.s_678, R.raw.s_679, R.raw.s_680,
			R.raw.s_681, R.raw.s_682, R.raw.s_683, R.raw.s_684, R.raw.s_685, R.raw.s_686, R.raw.s_687, R.raw.s_688,
			R.raw.s_689, R.raw.s_690, R.raw.s_691, R.raw.s_692, R.raw.s_693, R.raw.s_694, R.raw.s_695, R.raw.s_696,
			R.raw.s_697, R.raw.s_698, R.raw.s_699, R.raw.s_700, R.raw.s_701, R.raw.s_702, R.raw.s_703, R.raw.s_704,
			R.raw.s_705, R.raw.s_706, R.raw.s_707, R.raw.s_708, R.raw.s_709, R.raw.s_710, R.raw.s_711, R.raw.s_712,
			R.raw.s_713, R.raw.s_714, R.raw.s_715, R.raw.s_716, R.raw.s_717, R.raw.s_718, R.raw.s_719, R.raw.s_720,
			R.raw.s_721, R.raw.s_722, R.raw.s_723, R.raw.s_724, R.raw.s_725, R.raw.s_726, R.raw.s_727, R.raw.s_728,
			R.raw.s_729, R.raw.s_730, R.raw.s_731, R.raw.s_732, R.raw.s_733, R.raw.s_734, R.raw.s_735, R.raw.s_736,
			R.raw.s_737, R.raw.s_738, R.raw.s_739, R.raw.s_740, R.raw.s_741, R.raw.s_742, R.raw.s_743, R.raw.s_744,
			R.raw.s_745, R.raw.s_746, R.raw.s_747, R.raw.s_748, R.raw.s_749, R.raw.s_750, R.raw.s_751, R.raw.s_752,
			R.raw.s_753, R.raw.s_754, R.raw.s_755, R.raw.s_756, R.raw.s_757, R.raw.s_758, R.raw.s_759, R.raw.s_760,
			R.raw.s_761, R.raw.s_762, R.raw.s_763, R.raw.s_764, R.raw.s_765, R.raw.s_766, R.raw.s_767, R.raw.s_768,
			R.raw.s_769, R.raw.s_770, R.raw.s_771, R.raw.s_772, R.raw.s_773, R.raw.s_774, R.raw.s_775, R.raw.s_776,
			R.raw.s_777, R.raw.s_778, R.raw.s_779, R.raw.s_780, R.raw.s_781, R.raw.s_782, R.raw.s_783, R.raw.s_784,
			R.raw.s_785, R.raw.s_786, R.raw.s_787, R.raw.s_788, R.raw.s_789, R.raw.s_790, R.raw.s_791, R.raw.s_792,
			R.raw.s_793, R.raw.s_794, R.raw.s_795, R.raw.s_796, R.raw.s_797, R.raw.s_798, R.raw.s_799, R.raw.s_800,
			R.raw.s_801, R.raw.s_802, R.raw.s_803, R.raw.s_804, R.raw.s_805, R.raw.s_806, R.raw.s_807, R.raw.s_808,
			R.raw.s_809, R.raw.s_810, R.raw.s_811, R.raw.s_812, R.raw.s_813, R.raw.s_814, R.raw.s_815, R.raw.s_816,
			R.raw.s_817, R.raw.s_818, R.raw.s_819, R.raw.s_820, R.raw.s_821, R.raw.s_822, R.raw.s_823, R.raw.s_824,
			R.raw.s_825, R.raw.s_826, R.raw.s_827, R.raw.s_828, R.raw.s_829, R.raw.s_830, R.raw.s_831, R.raw.s_832,
			R.raw.s_833, R.raw.s_834, R.raw.s_835, R.raw.s_836, R.raw.s_837, R.raw.s_838, R.raw.s_839, R.raw.s_840,
			R.raw.s_841, R.raw.s_842, R.raw.s_843, R.raw.s_844, R.raw.s_845, R.raw.s_846, };

	/**
	 * Empties the sentence text, the token, pronunciation and meaning containers and both
	 * single-token lines, then stops any playing clip. Visibility is left to the caller.
	 */
	private void clearTranslation() {
		mSentence.setText("");
		mSentences.removeAllViews();
		mSentences2.removeAllViews();
		mSentences3.removeAllViews();
		mPronounces.removeAllViews();
		mPronounces2.removeAllViews();
		mMeanings.removeAllViews();
		mMeanings2.setText("");
		mPronounces3.setText("");
		
		if(SoundPlayer.isPlaying()){
			SoundPlayer.stop();
		}
	}
	
	/**
	 * Switches from the intro to the detail panel and rebuilds the panel for one sentence. It
	 * fills the sentence text, word tokens from getMeanings2, pronunciations from getPronounces
	 * and meanings from getMeanings, and lays each out by measured pixel width against the list's
	 * width. It also wires the text button, which toggles the full breakdown, and the play button,
	 * both to the sentence's sound_id. It needs the list to be laid out already, since every width
	 * comes from mList.getWidth().
	 */
	private void updateTranslation(int sentence_id, String sentence, String sound_id) {
		mTitle.setVisibility(View.GONE);
		mIntro.setVisibility(View.GONE);
		mIntro_ad.setVisibility(View.GONE);
		mInfoButton.setVisibility(View.GONE);
		mQuizButton.setVisibility(View.GONE);
		mScroll.setVisibility(View.VISIBLE);
		
		mMeanings.setVisibility(View.GONE);
		mMeanings2.setVisibility(View.GONE);
		mPronounces.setVisibility(View.GONE);
		mPronounces2.setVisibility(View.GONE);
		mPronounces3.setVisibility(View.GONE);
		
		mTextButton.setVisibility(View.VISIBLE);	
		mPlayButton.setVisibility(View.VISIBLE);
		adView.setVisibility(View.GONE);
		
		// A single tag holding the sentence sound is shared by the text and play buttons.
		Tag4Sound tag = new Tag4Sound(sound_id);
		
		mTextButton.setTag(tag);
		mTextButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				// If the breakdown or a token's lines are open, every tappable token gets its
				// style back, all detail lines are hidden and both flags are cleared. Otherwise
				// every token is drawn plain black, the meanings and pronunciations are shown, and
				// both flags are set. In both cases the sentence sound then plays.
				if (isClickedSentence) {
			
					for(int i=0; i< mSentences.getChildCount(); i++){
						LinearLayout LL = (LinearLayout)mSentences.getChildAt(i);
	
						TextView mSentence = (TextView)LL.findViewById(R.id.sentence1);
						String text_View = (String)mSentence.getText();
						int parenIndex = text_View.indexOf("(");
						
						if(!mSentence.getText().equals(".") && !mSentence.getText().equals("?")
								&& !mSentence.getText().equals("!") && !mSentence.getText().equals("!!")
								&& !mSentence.getText().equals("¿") && !mSentence.getText().equals("¡")
								&& !mSentence.getText().equals(",") && !mSentence.getText().equals("...")
								&& !mSentence.getText().equals("。") && !mSentence.getText().equals("。。。")
								&& !mSentence.getText().equals("？") && parenIndex == -1){ 
							mSentence.setBackgroundResource(R.drawable.underline);
							mSentence.setTextColor(Color.parseColor("#FFFAE1"));
						}
					}		
					for(int i=0; i< mSentences2.getChildCount(); i++){
						LinearLayout LL = (LinearLayout)mSentences2.getChildAt(i);
	
						if (LL != null) {
							TextView mSentence = (TextView)LL.findViewById(R.id.sentence1);
							String text_View = (String)mSentence.getText();
							int parenIndex = text_View.indexOf("(");
							
							if(!mSentence.getText().equals(".") && !mSentence.getText().equals("?")
									&& !mSentence.getText().equals("!") && !mSentence.getText().equals("!!")
									&& !mSentence.getText().equals("¿") && !mSentence.getText().equals("¡")
									&& !mSentence.getText().equals(",") && !mSentence.getText().equals("...")
									&& !mSentence.getText().equals("。") && !mSentence.getText().equals("。。。")
									&& !mSentence.getText().equals("？") && parenIndex == -1){ 
								mSentence.setBackgroundResource(R.drawable.underline);
								mSentence.setTextColor(Color.parseColor("#FFFAE1"));
							}
						}
					}		
					for(int i=0; i< mSentences3.getChildCount(); i++){
						LinearLayout LL = (LinearLayout)mSentences3.getChildAt(i);
	
						if (LL != null) {
							TextView mSentence = (TextView)LL.findViewById(R.id.sentence1);
							String text_View = (String)mSentence.getText();
							int parenIndex = text_View.indexOf("(");
	
							if(!mSentence.getText().equals(".") && !mSentence.getText().equals("?")
									&& !mSentence.getText().equals("!") && !mSentence.getText().equals("!!")
									&& !mSentence.getText().equals("¿") && !mSentence.getText().equals("¡")
									&& !mSentence.getText().equals(",") && !mSentence.getText().equals("...")
									&& !mSentence.getText().equals("。") && !mSentence.getText().equals("。。。")
									&& !mSentence.getText().equals("？") && parenIndex == -1){ 
								mSentence.setBackgroundResource(R.drawable.underline);
								mSentence.setTextColor(Color.parseColor("#FFFAE1"));
							}
						}
					}		
				
					// Outside the loops, mSentence is the field again, the full sentence text,
					// which stays hidden.
					mSentence.setVisibility(View.GONE);
					mMeanings.setVisibility(View.GONE);
					mMeanings2.setVisibility(View.GONE);
					mPronounces.setVisibility(View.GONE);	
					mPronounces2.setVisibility(View.GONE);
					mPronounces3.setVisibility(View.GONE);
					
					if(SoundPlayer.isPlaying()){
						SoundPlayer.stop();
					}
					
					isClickedSentence = false;
					isClickedTextButton = false;
					
				} else {
					
					for(int i=0; i< mSentences.getChildCount(); i++){
						LinearLayout LL = (LinearLayout)mSentences.getChildAt(i);
	
						TextView mSentence = (TextView)LL.findViewById(R.id.sentence1);
						mSentence.setBackgroundResource(0);
						mSentence.setTextColor(Color.BLACK);
					}		
					for(int i=0; i< mSentences2.getChildCount(); i++){
						LinearLayout LL = (LinearLayout)mSentences2.getChildAt(i);
	
						if (LL != null) {
							TextView mSentence = (TextView)LL.findViewById(R.id.sentence1);
							mSentence.setBackgroundResource(0);
							mSentence.setTextColor(Color.BLACK);
						}
					}		
					for(int i=0; i< mSentences3.getChildCount(); i++){
						LinearLayout LL = (LinearLayout)mSentences3.getChildAt(i);
	
						if (LL != null) {
							TextView mSentence = (TextView)LL.findViewById(R.id.sentence1);
							mSentence.setBackgroundResource(0);
							mSentence.setTextColor(Color.BLACK);
						}
					}					
					
					mSentence.setVisibility(View.GONE);
					mMeanings.setVisibility(View.VISIBLE);
					mPronounces.setVisibility(View.VISIBLE);
					
					// The second pronunciation row is shown only if the layout pass put entries
					// into it.
					if(mPronounces2.getChildCount()>0){
						mPronounces2.setVisibility(View.VISIBLE);
					}	
					mMeanings2.setVisibility(View.GONE);
					mPronounces3.setVisibility(View.GONE);
					isClickedSentence = true;
					isClickedTextButton = true;
				}
				
				Tag4Sound tag = (Tag4Sound) v.getTag();
				String sound = tag.mSound;	
				// Reads the shared sentence tag; a null or non-numeric sound_id throws here.
				int sound_id = Integer.parseInt(sound);
				int item = Integer.parseInt(ListenActivity.mItem);
				SoundPlayer.play(getContext(), mSoundResources[sound_id - 1], item);
			}
		});
		
		mPlayButton.setTag(tag);
		mPlayButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Tag4Sound tag = (Tag4Sound) v.getTag();
				String sound = tag.mSound;	
				int sound_id = Integer.parseInt(sound);
				int item = Integer.parseInt(ListenActivity.mItem);
				SoundPlayer.play(getContext(), mSoundResources[sound_id - 1], item);
			}
		});

		mSentence.setVisibility(View.GONE);
		
		mSentences.removeAllViews();
		mSentences2.removeAllViews();
		mSentences3.removeAllViews();
		
		int width4sentence = mList.getWidth();
		int length4sentence = 0;
		
		// Splits at the first ") " so a parenthesised lead-in gets its own line. For example, "(A)
		// B" gives index 3, str1 "(A)" and str2 "B".
		int index = sentence.indexOf(") ");
			String str1 = new String();
			String str2 = new String();
			
		if(index != -1){
			str1 = sentence.substring(0, index+1);
			str2 = sentence.substring(index+2);
			mSentence.setText(str1 + "\n" + str2);
		} else {
			mSentence.setText(sentence);
		}

		// Copies the current params to keep their size, sets a 20-pixel top margin, and wraps the
		// result as RelativeLayout params.
		ViewGroup.MarginLayoutParams nmlp = new ViewGroup.MarginLayoutParams(mSentence.getLayoutParams());
		nmlp.setMargins(0, 20, 0, 0); 
		mSentence.setLayoutParams(new RelativeLayout.LayoutParams(nmlp));
		
		// 문장 크기에 따라 글씨 크기 다르게 (밑으로 내리기..)
		mSentence.setTextSize(22); // the layout's size, before it is measured
		// The unsplit sentence is measured, plus 10 pixels. For example, 500 pixels against a
		// 480-pixel list drops the text size to 18 before it is measured again.
		int sentenceLength = (int) mSentence.getPaint().measureText(sentence) + 10;
		int listWidth = mList.getWidth();
		
		if (sentenceLength > listWidth) {
			mSentence.setTextSize(18);
			// 줄인 글씨 크기로 다시 재서 여전히 넘치면 여백 조정
			if ((int) mSentence.getPaint().measureText(sentence) + 10 > listWidth) {
				ViewGroup.MarginLayoutParams nmlp1 = new ViewGroup.MarginLayoutParams(mSentence.getLayoutParams());
				nmlp1.setMargins(0, 30, 0, 4);
				mSentence.setLayoutParams(new RelativeLayout.LayoutParams(nmlp1));
			}
			
		} 
		
		mSentence.setTag(tag);
		mSentence.setOnTouchListener(mOnTouchListenerSentence);		
		
		// Token rows come from getMeanings2. Each row's word2 is the token text, and its _id is
		// the value mOnClickListenerSentences compares with beforeId.
		Cursor sentencesCursor = mDataProvider.getMeanings2(sentence_id);
		if (sentencesCursor.moveToFirst()) {
			int id_index = sentencesCursor.getColumnIndex("_id");
		    int word_index = sentencesCursor.getColumnIndex("word");
		    int meaning_index = sentencesCursor.getColumnIndex("meaning");
		    int word2_index = sentencesCursor.getColumnIndex("word2");
		    int meaning2_index = sentencesCursor.getColumnIndex("meaning2");
		    int sound_index = sentencesCursor.getColumnIndex("sound_id");
		    int sound2_index = sentencesCursor.getColumnIndex("sound_id2");
		    
		    do {
		        int textid = sentencesCursor.getInt(id_index);
		        String word = sentencesCursor.getString(word_index);
		        String meaning = sentencesCursor.getString(meaning_index);
		        String word2 = sentencesCursor.getString(word2_index);
		        String meaning2 = sentencesCursor.getString(meaning2_index);
		        String sound = sentencesCursor.getString(sound_index);
		        String sound2 = sentencesCursor.getString(sound2_index);
		        
		        // spaceManIndex and manIndex find the "(man)" marker, written with either a space or
		        // a parenthesis before "man)". parenIndex finds any "(", which marks the token as not
		        // tappable.
		        int spaceManIndex = word2.indexOf('\u0020' + "man)");
		        int manIndex = word2.indexOf("(man)");
		        int parenIndex = word2.indexOf("(");
		        
		       	// Each token is inflated inside the sentence layout, then detached and added back,
		       	// so the row holds only the token view.
		       	LinearLayout sentenceLayout = (LinearLayout) mInflater.inflate(R.layout.sentence, null);

		       	TextView sentence_view = (TextView) sentenceLayout.findViewById(R.id.sentence1);
			    sentenceLayout.removeAllViews();
				// length4sentence is the running pixel width of all tokens so far, and decides the
				// row below.
				length4sentence += (int) sentence_view.getPaint().measureText(word2);
				
				sentence_view.setText(word2);
				
				// Punctuation and tokens containing "(" are disabled and keep the layout's look.
				// Every other token gets the underline and cream color that the click handlers
				// later restore.
				if(word2.equals(".") || word2.equals("?") || word2.equals("¿")  
						|| word2.equals("!") || word2.equals("!!") || word2.equals("¡") 
						|| word2.equals(",") || word2.equals("...") || word2.equals("。")
						|| word2.equals("。。。") || word2.equals("？") || parenIndex != -1){ 
					sentence_view.setEnabled(false);
					sentenceLayout.setPadding(0, 0, 0, 0);
				} else {
					sentence_view.setBackgroundResource(R.drawable.underline);
					sentence_view.setTextColor(Color.parseColor("#FFFAE1"));
					sentenceLayout.setPadding(0, 0, 0, 0);
				}
	
				// A comma gets 3 pixels of right padding.
				if(word2.equals(",")){
					sentenceLayout.setPadding(0, 0, 3, 0);
				}
			    // The sentence's own sound_id goes into mSound, the row's sound_id into mSound2,
			    // and its sound_id2 into mSound3.
			    Tag4Sound tag1 = new Tag4Sound(textid, word, word2, meaning, meaning2, sound_id, sound, sound2);
		    	
		        sentence_view.setTag(tag1);
		        sentenceLayout.addView(sentence_view);

		        // Colors the token red while it is pressed or moved. On a scroll release, and on
		        // other actions such as cancel, it restores the color the click handlers would
		        // have left. The last tapped token turns black when its lines are open; other
		        // tokens turn black in text-button mode; in all other cases the color is cream.
		        sentence_view.setOnTouchListener(new OnTouchListener(){
					public boolean onTouch(View v, MotionEvent event) {
						final int action = event.getAction();
						Tag4Sound tag = (Tag4Sound) v.getTag();
				        int textid = tag.mId;
						switch (action) {
						case MotionEvent.ACTION_DOWN: {
							((TextView)v).setTextColor(Color.RED);
							mHandler.removeCallbacks(mRunnable);
							SoundPlayer.stop();

							break;
						}
						case MotionEvent.ACTION_UP: {

							if (FlingGallery.mScrollState) {
								if (textid == beforeId) {
									if (isClickedSentence) {
										((TextView)v).setTextColor(Color.BLACK);
									} else {
										((TextView)v).setTextColor(Color.parseColor("#FFFAE1"));
									}
								} else {
									if (isClickedTextButton) {
										((TextView)v).setTextColor(Color.BLACK);
									} else {
										((TextView)v).setTextColor(Color.parseColor("#FFFAE1"));
									}
								}			
								
								v.setFocusable(false);
								v.setPressed(false);
								break;
							}
							
							// A release that does not end a scroll leaves the color to
							// mOnClickListenerSentences, which runs after this handler returns
							// false.
							v.setFocusable(true);
							v.setPressed(true);
							
							break;
						}
						case MotionEvent.ACTION_MOVE: {	
							((TextView)v).setTextColor(Color.RED);
							break;
						}
						default: {

							// 저장되어 있는 textColor로 복원
							if (textid == beforeId) {
								if (isClickedSentence) {
									((TextView)v).setTextColor(Color.BLACK);
								} else {
									((TextView)v).setTextColor(Color.parseColor("#FFFAE1"));
								}
							} else {
								if (isClickedTextButton) {
									((TextView)v).setTextColor(Color.BLACK);
								} else {
									((TextView)v).setTextColor(Color.parseColor("#FFFAE1"));
								}
							}	 
							
							break;
						}

						}
						return false;
					}
		    	});
		    

		        sentence_view.setOnClickListener(mOnClickListenerSentences);
	        
		        // The row is chosen by running width. For a list width of 480, a total up to 480
		        // stays in the first row, up to 912 (2 × 480 × 0.95) goes to the second, and
		        // anything beyond goes to the third.
		        if (spaceManIndex == -1 && manIndex == -1) {
		        	if (length4sentence > width4sentence) {
			        	if (width4sentence * 2 * 0.95 < length4sentence) {
				        	mSentences3.setVisibility(View.VISIBLE);
				        	mSentences3.addView(sentenceLayout);
				        	
				        } else {
				        	mSentences2.setVisibility(View.VISIBLE);
				        	mSentences2.addView(sentenceLayout);

				        }
		        	} else {
			        	mSentences.addView(sentenceLayout);
			        }
		        } else {
		        	// A "(man)" token is disabled, black and placed in the first row. Setting the
		        	// running width to the full width pushes the tokens that follow into the
		        	// second row or further.
		        	sentence_view.setEnabled(false);
		        	sentence_view.setTextColor(Color.BLACK);
		        	mSentences.addView(sentenceLayout);
		        	length4sentence = width4sentence;
		    	}

		    } while (sentencesCursor.moveToNext());
		}
		sentencesCursor.close();
		
		
		// The rows were emptied earlier only for the sentence tokens; these containers are emptied
		// here before refilling.
		mPronounces.removeAllViews();
		mPronounces2.removeAllViews();
		mMeanings.removeAllViews();
		
		int xWidth = mList.getWidth();
		Cursor pronouncesCursor = mDataProvider.getPronounces(sentence_id);
		if (pronouncesCursor.moveToFirst()) {
			// point is the running width of pronunciation entries; each entry adds the wider of
			// its word and pronunciation, plus 5 pixels.
			int point = 0;
			int word_index = pronouncesCursor.getColumnIndex("word");
		    int pronounce_index = pronouncesCursor.getColumnIndex("pronounce");
		    int sound_index = pronouncesCursor.getColumnIndex("sound_id");
		    
		    do {
		        String word = pronouncesCursor.getString(word_index);
		        String pronounce = pronouncesCursor.getString(pronounce_index);
		        String sound = pronouncesCursor.getString(sound_index);
		        
		        LinearLayout pronouncesLayout = (LinearLayout) mInflater.inflate(R.layout.pronounce, null);

		        TextView word_view = (TextView) pronouncesLayout.findViewById(R.id.pronounce1);
		        TextView pronounce_view = (TextView) pronouncesLayout.findViewById(R.id.pronounce2);
		        
			    Tag4Sound tag1 = new Tag4Sound(sound);
				int count1 = (int) word_view.getPaint().measureText(word);
				int count2 = (int) pronounce_view.getPaint().measureText(pronounce);
				int count = count1 > count2 ? count1 : count2;
				point += count + 5;
				word_view.setText(word);
				word_view.setTag(tag1);
				pronounce_view.setText(pronounce);
				pronounce_view.setTag(tag1);
				
				pronouncesLayout.removeAllViews();
				pronouncesLayout.addView(word_view);
				pronouncesLayout.addView(pronounce_view);
				pronouncesLayout.setPadding(2, 0, 2, 0);
				
		        // Both halves of an entry share tag1, so pressing either one colors both red, and
		        // a release that does not end a scroll plays the entry's sound. The sound id is
		        // parsed before the scroll check.
		        word_view.setOnTouchListener(new OnTouchListener(){
					public boolean onTouch(View v, MotionEvent event) {
						final int action = event.getAction();
						switch (action) {
						case MotionEvent.ACTION_DOWN: {
							word_view.setTextColor(Color.RED);
							pronounce_view.setTextColor(Color.RED);
							mHandler.removeCallbacks(mRunnable);
							SoundPlayer.stop();

							break;
						}
						case MotionEvent.ACTION_UP: {
							word_view.setTextColor(Color.BLACK);
							pronounce_view.setTextColor(Color.BLACK);
							
							Tag4Sound tag = (Tag4Sound) v.getTag();
							String sound_pronounce = tag.mSound;
							int sound_id1 = Integer.parseInt(sound_pronounce);
							if (FlingGallery.mScrollState) {
								v.setFocusable(false);
								v.setPressed(false);
								break;
							}
							
							v.setFocusable(true);
							v.setPressed(true);

							int item = Integer.parseInt(ListenActivity.mItem);
							SoundPlayer.play(getContext(), mSoundResources[sound_id1 - 1], item);

							break;
						}
						case MotionEvent.ACTION_MOVE: {	
							word_view.setTextColor(Color.RED);
							pronounce_view.setTextColor(Color.RED);

							break;
						}
						default: {
							word_view.setTextColor(Color.BLACK);
							pronounce_view.setTextColor(Color.BLACK);

							break;
						}

						}
						return false;
					}
		    	});

		        pronounce_view.setOnTouchListener(new OnTouchListener(){
					public boolean onTouch(View v, MotionEvent event) {
						final int action = event.getAction();
						switch (action) {
						case MotionEvent.ACTION_DOWN: {
							word_view.setTextColor(Color.RED);
							pronounce_view.setTextColor(Color.RED);
							mHandler.removeCallbacks(mRunnable);
							SoundPlayer.stop();

							break;
						}
						case MotionEvent.ACTION_UP: {
							word_view.setTextColor(Color.BLACK);
							pronounce_view.setTextColor(Color.BLACK);
							
					        Tag4Sound tag = (Tag4Sound) v.getTag();
							String sound = tag.mSound;
							int sound_id1 = Integer.parseInt(sound);
							if (FlingGallery.mScrollState) {
								v.setFocusable(false);
								v.setPressed(false);
								break;
							}
							
							v.setFocusable(true);
							v.setPressed(true);
							
							int item = Integer.parseInt(ListenActivity.mItem);
							SoundPlayer.play(getContext(), mSoundResources[sound_id1 - 1], item);

							break;
						}
						case MotionEvent.ACTION_MOVE: {	
							word_view.setTextColor(Color.RED);
							pronounce_view.setTextColor(Color.RED);

							break;
						}
						default: {
							word_view.setTextColor(Color.BLACK);
							pronounce_view.setTextColor(Color.BLACK);

							break;
						}

						}
						return false;
					}
		    	});

		        
				// Entries go to the first row until the running width passes 95% of the list;
				// every later entry goes to the second row. For a width of 480, the cutoff is 456
				// pixels.
				if (point > xWidth * 0.95) {
					mPronounces2.setVisibility(View.VISIBLE);
					mPronounces2.addView(pronouncesLayout);
				} else {
					mPronounces.addView(pronouncesLayout);
				}
		        
		    } while (pronouncesCursor.moveToNext());
		}
		pronouncesCursor.close();
		

		// meaningsLayout is a two-column row still waiting for its right cell, or null when none
		// is open. mLastMeaningsLayout is the most recently added row, whose heights are raised
		// after the loop.
		LinearLayout meaningsLayout = null;
		LinearLayout mLastMeaningsLayout = null;
		
		Cursor meaningsCursor = mDataProvider.getMeanings(sentence_id);
		if (meaningsCursor.moveToFirst()) {
			int word_index = meaningsCursor.getColumnIndex("word");
		    int meaning_index = meaningsCursor.getColumnIndex("meaning");
		    int sound_index = meaningsCursor.getColumnIndex("sound_id");
			String meanings = "";
			
		    do {
		        String word = meaningsCursor.getString(word_index);
		        String meaning = meaningsCursor.getString(meaning_index);
		        String sound = meaningsCursor.getString(sound_index);
		        meanings = word + " : " + meaning;
		        
			    Tag4Sound tag1 = new Tag4Sound(sound);
			        
		        // No row is open. A meaning that fits half the usable width (90% of the list
		        // divided by 2) fills the left cell of a new two-column row; a wider one gets a
		        // full-width line1 row. For an xWidth of 480, the half limit is 216 pixels and the
		        // full-line limit 456.
		        if (meaningsLayout == null) {
		        	meaningsLayout = (LinearLayout) mInflater.inflate(R.layout.line2, null);	
		        	TextView meaning_view = (TextView) meaningsLayout.findViewById(R.id.meaning1);  
		        	int count = (int) meaning_view.getPaint().measureText(meanings);

		        	if (count > xWidth * 0.9 / 2) {		      
			        	meaningsLayout = (LinearLayout) mInflater.inflate(R.layout.line1, null);
			        	meaning_view = (TextView) meaningsLayout.findViewById(R.id.meaning);

			        	// Beyond 95% of the list, the line grows by half its height and breaks
			        	// after the colon.
			        	if (count > xWidth * 0.95) {
							ViewGroup.LayoutParams lpp = meaning_view.getLayoutParams();
							lpp.height = (int) (lpp.height * 1.5);
							meaning_view.setLayoutParams(lpp);
			        		
			        		meanings = meaningsCursor.getString(word_index) + " : \n\t" + meaningsCursor.getString(meaning_index);
			        	}
			        	meaning_view.setText(meanings);
			        	meaning_view.setTag(tag1);
			        	meaning_view.setOnTouchListener(mOnTouchListenerMeaning);
			        	mMeanings.addView(meaningsLayout);
			        	mLastMeaningsLayout = meaningsLayout;
			        	meaningsLayout = null;
		        	}
			        	// In the fitting case, this fills the left cell and the row stays open; in
			        	// the wide case, it sets the same values again on the line just added.
			        	meaning_view.setText(meanings);
			        	meaning_view.setTag(tag1);
			        	meaning_view.setOnTouchListener(mOnTouchListenerMeaning);
		        } else {

		        	// A row is open. A narrow meaning fills its right cell and closes it. A wide
		        	// meaning first adds the open row with only its left cell filled, then gets a
		        	// line of its own.
		        	TextView meaning_view = (TextView) meaningsLayout.findViewById(R.id.meaning2);  
		        	int count = (int) meaning_view.getPaint().measureText(meanings); 
		        	
		        	if (count > (xWidth * 0.9) / 2) {
			        	mMeanings.addView(meaningsLayout);
			        	meaningsLayout = (LinearLayout) mInflater.inflate(R.layout.line1, null);
			        	meaning_view = (TextView) meaningsLayout.findViewById(R.id.meaning);
			        	if (count > xWidth * 0.95) {
							ViewGroup.LayoutParams lpp = meaning_view.getLayoutParams();
							lpp.height = (int) (lpp.height * 1.5);
							meaning_view.setLayoutParams(lpp);
			        		
			        		meanings = meaningsCursor.getString(word_index) + " : \n\t" + meaningsCursor.getString(meaning_index);
			        	}
			        	
			        	meaning_view.setText(meanings);
			        	meaning_view.setTag(tag1);
			        	meaning_view.setOnTouchListener(mOnTouchListenerMeaning);
			        	mMeanings.addView(meaningsLayout);
			        	mLastMeaningsLayout = meaningsLayout;
			        	meaningsLayout = null;
		        	} else {
		        		// A narrow meaning containing "(man)" also gets its own full-width line,
		        		// after the open row is added with only its left cell filled.
		        		int manIndex = meanings.indexOf("(man)");
		        		if (manIndex != -1) {
				        	mMeanings.addView(meaningsLayout);
				        	meaningsLayout = (LinearLayout) mInflater.inflate(R.layout.line1, null);
				        	meaning_view = (TextView) meaningsLayout.findViewById(R.id.meaning);

				        	meaning_view.setText(meanings);
				        	meaning_view.setTag(tag1);
				        	meaning_view.setOnTouchListener(mOnTouchListenerMeaning);
				        	mMeanings.addView(meaningsLayout);
				        	mLastMeaningsLayout = meaningsLayout;
				        	meaningsLayout = null;
		        		}else {
				        	meaning_view.setText(meanings);
				        	meaning_view.setTag(tag1);
				        	meaning_view.setOnTouchListener(mOnTouchListenerMeaning);
				        	mMeanings.addView(meaningsLayout);
				        	mLastMeaningsLayout = meaningsLayout;
				        	meaningsLayout = null;
		        		}
		        	}
		        }
			} while (meaningsCursor.moveToNext());
			
	        // A row left open by the last meaning is added with an empty right cell.
	        if (meaningsLayout != null) {		        
	        	mMeanings.addView(meaningsLayout);
	        	mLastMeaningsLayout = meaningsLayout;
	        }
	        
	        // Raises by half the height of each meaning view the last row contains; findViewById
	        // returns null for ids that row's layout lacks, hence the checks.
	        if (mLastMeaningsLayout != null) {
				TextView meaning_view = (TextView) mLastMeaningsLayout.findViewById(R.id.meaning);
				if (meaning_view != null) {
					ViewGroup.LayoutParams lpp = meaning_view.getLayoutParams();
					lpp.height = (int) (lpp.height * 1.5);
					meaning_view.setLayoutParams(lpp);
				}
				
				TextView meaning_view1 = (TextView) mLastMeaningsLayout.findViewById(R.id.meaning1);
				if (meaning_view1 != null) {
					ViewGroup.LayoutParams lpp = meaning_view1.getLayoutParams();
					lpp.height = (int) (lpp.height * 1.5);
					meaning_view1.setLayoutParams(lpp);
				}
				
				TextView meaning_view2 = (TextView) mLastMeaningsLayout.findViewById(R.id.meaning2);
				if (meaning_view2 != null) {
					ViewGroup.LayoutParams lpp = meaning_view2.getLayoutParams();
					lpp.height = (int) (lpp.height * 1.5);
					meaning_view2.setLayoutParams(lpp);
				}
	        }
	        
		}
		meaningsCursor.close();


		mScroll.computeScroll();
	}
	
	public static MediaPlayer mMediaPlayer;
	/**
	 * Static record of the last opened sentence, its subcategory, the list's first visible row and
	 * that row's top offset. The tab handlers and the sentence job write these values.
	 */
	public static int intentSentenceId = 0;
	public static int intentSubcategoryId = 0;
	public static int intentPosition = 0;
	public static int intentTop = 0;
	
}
