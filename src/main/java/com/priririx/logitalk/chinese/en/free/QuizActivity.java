/*
 * Runs a 20-question listening quiz for one subcategory. It loads that subcategory's sentences
 * from DataProvider, plays one sentence's sound and offers three translations as buttons. quiz()
 * sets up each round, and the shared click listener judges the pick and shows a right or wrong
 * dialog. mRunnableCreatePopup, posted 300 ms later, either removes the answered sentence and
 * starts the next round, or re-enables the buttons and replays the sound. Fields such as
 * answerIndex, answerSound, number and quizAnswer carry a round's state between these three, and
 * after the twentieth right answer a result dialog shows the first-try score.
 */
package com.priririx.logitalk.chinese.en.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

public class QuizActivity extends Activity {
	
	private DataProvider mDataProvider;
	
	Button quizButton1;
	Button quizButton2;
	Button quizButton3;
	Button mReplay;
	
	TextView mQuestion;
	
	/**
	 * Position, 0 to 2, of the answer among the three buttons.
	 */
	int answer;
	/**
	 * Index of the answer in remainingSentences, used to remove it once it is answered right.
	 */
	int answerIndex;
	String answerSound;
	/**
	 * Question number shown to the user; it starts at 1 and stops rising at 20.
	 */
	int number = 1;
	/**
	 * Rounds finished; each adds 5 to the progress bar, so 20 rounds fill it to 100.
	 */
	int quizCount = 0;
	/**
	 * Rounds answered right on the first try, which is the numerator of the final score.
	 */
	int answerCount = 0;
	
	private Handler mHandler;
	
	ProgressBar bar;
	public TextView mProgressText;
	
	ArrayList<Tag> allSentences = new ArrayList<Tag>();
	/**
	 * Questions still to be asked; a correctly answered sentence is removed here, so it cannot
	 * come up again as the answer or as a choice until fewer than three are left and every
	 * sentence comes back.
	 */
	ArrayList<Tag> remainingSentences = new ArrayList<Tag>();
	
	public class Tag {
		public int mId;
		public String mSentence;
		public String mTranslate;
		public String mSound;
		
		public Tag (int id, String sentence, String translate, String sound) {
			this.mId = id;
			this.mSentence = sentence;
			this.mTranslate = translate;
			this.mSound = sound;
		}
	}
	
	public View viewRoot;
	public AlertDialog DialogView, ResultView;
	public TextView result;
	/**
	 * Whether the last answer was right. It starts true, as a round begins after a right answer.
	 */
	boolean quizAnswer = true;
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.quiz);
	    
	    Intent intent = getIntent();
	    // With no extra, subcategory 0 is queried.
	    int mSubCategory = intent.getIntExtra("subcategoryID", 0);

	    bar = (ProgressBar)findViewById(R.id.prograssbar);
	    
	    mHandler = new Handler();
	    
	    mDataProvider = new DataProvider(this);
	    
	    Cursor pCursor = mDataProvider.getSentences(mSubCategory);
		
		if (pCursor.moveToFirst()) {
			final int columnId = pCursor.getColumnIndex("_id");
			final int columnSentence = pCursor.getColumnIndex("sentence");
			final int columnTranslate = pCursor.getColumnIndex("translate");
			final int columnSound = pCursor.getColumnIndex("sound_id");
			
			do {
				int id = pCursor.getInt(columnId);
				String sentence = pCursor.getString(columnSentence);
				String translate = pCursor.getString(columnTranslate);
				String sound = pCursor.getString(columnSound);
			
				// Separate Tag objects go into each list, so removing from remainingSentences
				// leaves allSentences whole for the reset in quiz().
				allSentences.add(new Tag(id, sentence, translate, sound));
				remainingSentences.add(new Tag(id, sentence, translate, sound));
			  
			} while (pCursor.moveToNext());
			
		} 
		
		pCursor.close();
	    
	    quizButton1 = (Button)findViewById(R.id.quiz_button1);
	    quizButton2 = (Button)findViewById(R.id.quiz_button2);
	    quizButton3 = (Button)findViewById(R.id.quiz_button3);
	    mReplay = (Button)findViewById(R.id.replay_button);
	    mQuestion = (TextView)findViewById(R.id.question);
	    mProgressText = (TextView) findViewById(R.id.progressText);
	    
	    // Lets the hardware volume keys set the music stream while the quiz is shown.
	    this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	    
	    quiz();
	    
	    mDataProvider.close();
	}
	
	private View.OnClickListener onClickListenerQuiz = new View.OnClickListener() {
		@Override
		public void onClick(View v){
			// Drops any runnable still pending from an earlier click, so only one follows this
			// answer.
			mHandler.removeCallbacks(mRunnableCreatePopup);
			
			quizButton1.setEnabled(false);
			quizButton2.setEnabled(false);
			quizButton3.setEnabled(false);
			mReplay.setEnabled(false);
			
			
			if(SoundPlayer.isPlaying()) {
	    		SoundPlayer.stop();
	    	}
			
			// The Tag that quiz() attached to the pressed button.
			Tag ss = (Tag)v.getTag();
			
			AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
			LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
			// The comparison is by reference. It matches because the button's Tag holds the very
			// String that quiz() read into answerSound.
			if(answerSound == ss.mSound) {
				viewRoot = inflater.inflate(R.layout.custom_dialog, (ViewGroup)findViewById(R.id.layout_root_o));
				// Counts the round only when no wrong answer came before in it.
				if(quizAnswer) answerCount++;
				quizAnswer = true;
			} else {
				viewRoot = inflater.inflate(R.layout.custom_dialog_x, (ViewGroup)findViewById(R.id.layout_root_x));
				quizAnswer = false;
				}
			builder.setView(viewRoot);
			DialogView = builder.create();
			DialogView.show();
			
			DialogView.getWindow().setLayout(260, 400);
			
			// 300 ms later the runnable dismisses this dialog and moves on.
			mHandler.postDelayed(mRunnableCreatePopup, 300);
		}
	};
	
	private Runnable mRunnableCreatePopup = new Runnable() {

		public void run() {
			// Questions 1 to 19 take this branch; the twentieth goes to the result dialog below.
			if(number < 20) {
				DialogView.dismiss();
				if(quizAnswer == true) {
					// answerIndex must still point into remainingSentences, so quiz() must not run between
					// the click and this removal.
					remainingSentences.remove(answerIndex);
					number++;
					quizCount++;
					bar.incrementProgressBy(5);
					quiz();
				} else {
					quizButton1.setEnabled(true);
					quizButton2.setEnabled(true);
					quizButton3.setEnabled(true);
					mReplay.setEnabled(true);
					
					// sound_id is 1-based: sound 1 maps to the first entry of
					// ListenView.mSoundResources.
					final int soundNumber = Integer.parseInt(answerSound);
					
					SoundPlayer.play(getBaseContext(), ListenView.mSoundResources[soundNumber - 1], 1);
					
				}
			} else {
				// Only a right answer ends the quiz; a wrong one on the last question replays it
				// like any other.
				if(quizAnswer == true) {
					bar.incrementProgressBy(5);
					quizCount++;
					mProgressText.setText("(" + quizCount + " / " + String.valueOf(20) + ")");
					DialogView.dismiss();
					
					quizButton1.setEnabled(false);
					quizButton2.setEnabled(false);
					quizButton3.setEnabled(false);
					mReplay.setEnabled(false);
					AlertDialog.Builder builder = new AlertDialog.Builder(QuizActivity.this);
					LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
					
					viewRoot = inflater.inflate(R.layout.result, (ViewGroup)findViewById(R.id.result_view));
					
					// Share of the 20 questions answered right on the first try, truncated to a
					// whole percent. For example, answerCount 15 and number 20 give 0.75 * 100 =
					// 75.
					int resultP = (int) (((double)answerCount / number) * 100);
					result = (TextView) viewRoot.findViewById(R.id.textView1);
					result.setText(String.valueOf(resultP));
					
					builder.setView(viewRoot);
					// Pressing OK is the only way this activity finishes itself.
					builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						
						public void onClick(DialogInterface dialog, int which) {
							QuizActivity.this.finish();
						}
					});
					
					AlertDialog alert = builder.create();
					alert.show();
					alert.getWindow().setLayout(260, 400);
				} else {
					DialogView.dismiss();
					quizButton1.setEnabled(true);
					quizButton2.setEnabled(true);
					quizButton3.setEnabled(true);
					mReplay.setEnabled(true);
					
					final int soundNumber = Integer.parseInt(answerSound);
					
					SoundPlayer.play(getBaseContext(), ListenView.mSoundResources[soundNumber - 1], 1);
				}
			}
		}
	};
	
	private void quiz() {
		// Cancels a pending popup runnable so it cannot act on the round being built here.
		mHandler.removeCallbacks(mRunnableCreatePopup);
		
		quizButton1.setEnabled(true);
		quizButton2.setEnabled(true);
		quizButton3.setEnabled(true);
		mReplay.setEnabled(true);
		
		final Random random = new Random();
		ArrayList <Tag> qArray = new ArrayList<Tag>();
		int choiceIndices [] = new int[3];
		// Three distinct indices need three entries, so a subcategory of fewer than 22 sentences
		// starts over with all of them.
		if (remainingSentences.size() < 3) {
			remainingSentences = new ArrayList<Tag>(allSentences);
		}
		// pick three distinct indices, redrawing on a duplicate
		for(int i=0; i<3; i++) {
			choiceIndices[i] = random.nextInt(remainingSentences.size());
			for(int j=0; j<i; j++) {
				if(choiceIndices[i] == choiceIndices[j]) {
					// Stepping i back redraws this slot. Earlier slots are already distinct, so at
					// most one j matches.
					i--;
				}
			}
		}
		mQuestion.setText("Question " + number);
		mProgressText.setText("(" + quizCount + " / " + String.valueOf(20) + ")");
		answer = random.nextInt(choiceIndices.length);
		answerIndex = choiceIndices[answer];
		// Read before any removal, while answerIndex still points at the chosen entry.
		answerSound = remainingSentences.get(answerIndex).mSound;
		
		for(int i=0; i<3; i++) {
			qArray.add(remainingSentences.get(choiceIndices[i]));
		}
		
		if(SoundPlayer.isPlaying()) {
    		SoundPlayer.stop();
    	}

		final int soundNumber = Integer.parseInt(answerSound);
		
		SoundPlayer.play(getBaseContext(), ListenView.mSoundResources[soundNumber - 1], 1);
		quizButton1.setText(qArray.get(0).mTranslate);
		quizButton2.setText(qArray.get(1).mTranslate);
		quizButton3.setText(qArray.get(2).mTranslate);
		
		// Fresh Tags carry the same field values, including the same mSound String that the click
		// compares with answerSound.
		Tag Quiz1 = new Tag(qArray.get(0).mId, qArray.get(0).mSentence, qArray.get(0).mTranslate, qArray.get(0).mSound);
		Tag Quiz2 = new Tag(qArray.get(1).mId, qArray.get(1).mSentence, qArray.get(1).mTranslate, qArray.get(1).mSound);
		Tag Quiz3 = new Tag(qArray.get(2).mId, qArray.get(2).mSentence, qArray.get(2).mTranslate, qArray.get(2).mSound);
		
		quizButton1.setTag(Quiz1);
		quizButton2.setTag(Quiz2);
		quizButton3.setTag(Quiz3);
		
		quizButton1.setOnClickListener(onClickListenerQuiz);
		quizButton2.setOnClickListener(onClickListenerQuiz);
		quizButton3.setOnClickListener(onClickListenerQuiz);
		
		// Each call replaces the replay listener. It reads answerSound at click time, so it plays
		// the current question.
		mReplay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if(SoundPlayer.isPlaying()) {
		    		SoundPlayer.stop();
		    	}
				
				final int soundNumber = Integer.parseInt(answerSound);
				
				SoundPlayer.play(getBaseContext(), ListenView.mSoundResources[soundNumber - 1], 1);
			}
		});
	}
	
	@Override
	protected void onStart() {
    	super.onStart();
    	
    	// The progress bar shows the rounds answered each time the activity becomes visible.
    	bar.setProgress(quizCount * 5);
    }
    
    
    @Override
	protected void onStop() {
		super.onStop();
	}
    
    @Override
	public void onPause() {
	super.onPause();
		// Stops the sound when the activity leaves the foreground.
		if(SoundPlayer.isPlaying()) {
    		SoundPlayer.stop();
    	}
	}
}
