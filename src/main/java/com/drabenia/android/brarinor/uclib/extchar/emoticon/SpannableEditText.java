package com.drabenia.android.brarinor.uclib.extchar.emoticon;

import Uxpp.UC.R;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;

import com.drabenia.android.brarinor.uclib.service.account.AccountInfo;

/**
 * 이모티콘 Span 이 적용된 Edittext
 *
 */
public class SpannableEditText extends EditText {

	/**
	 * Context
	 * */
	private Context context = null ;
	
	/**
	 * span 목록 생성에 쓰이는 계정 값
	 */
	private String emoticonPattern = "" ;

	/**
	 * 이벤트 콜백
	 */
	private SpannableCloseListener closeListener = null;
	
	/**
	 * Emoticon Span 적용 가능 여부
	 */
	private boolean spanEnabled = false;
	
	/**
	 * spannable object
	 */
	public Spannable spannable = null;
	
	/**
	 * number of spans
	 */
	public int spanCount = 0;
	
	/**
	 * span 리스트
	 */
	private ArrayList spans = new ArrayList();
	
	/**
	 * ctor
	 * @param context
	 */
	public SpannableEditText(Context context) {
		super(context);
		this.context = context ;
		// The user key is read once here and later passed to findSpans as emoticonPattern.
		this.emoticonPattern = AccountInfo.getUserKey(this.context);
	}

	/**
	 * ctor
	 * @param context
	 * @param attrs
	 */
	public SpannableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context ;
		this.emoticonPattern = AccountInfo.getUserKey(this.context);
	}

	/**
	 * ctor
	 */
	public SpannableEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context ;
		this.emoticonPattern = AccountInfo.getUserKey(this.context);
	}
	
	/**
	 * 이벤트 콜백 
	 */
	public void setOnCloseListener( SpannableCloseListener l ) {
		this.closeListener = l ;
	}
	
	/**
	 * key input handle.<br/>
	 * - back key 를 떼면 닫기 콜백 호출.<br/>
	 */
	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		
		//back key event
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
        {
			// Only the key release calls the listener. super still runs afterwards, so the back
			// key is handled as usual.
			if ( closeListener != null ) {
				closeListener.onClose();
			}
        }
		
		return super.onKeyPreIme(keyCode, event);
	}

	@Override
	protected void onCreateContextMenu(ContextMenu menu) {
		super.onCreateContextMenu( menu );
	}

	/**
	 * 복사, 붙여넣기 작업 처리 위해 Intercept.<br/>
	 */
	@Override
	public boolean onTextContextMenuItem(int id) {
		boolean result = false;
		switch ( id ) {
		case android.R.id.copy:
			// 커스텀 이모티콘이 포함된 문자열은 복사 막음
			EmoticonManager.getInstance( context );
			
			// Copy is refused when the whole text holds any custom emoticon, not just the
			// selection.
			if ( EmoticonManager.containsCustomEmoticon( getText().toString() ) ) {
				Toast.makeText( context, context.getString( R.string.emoticon_custom_no_copy ), Toast.LENGTH_SHORT ).show(); 
				// Returning true marks copy as handled, so super never copies.
				result = true;
				
			} else {
				result = super.onTextContextMenuItem( id );
			}
			break;
			
		case android.R.id.paste:
			// Spans are rebuilt from the text as it is after super performs the paste.
			result = super.onTextContextMenuItem( id );
			applySpans();
			break;

		default:
			result = super.onTextContextMenuItem( id );
			break;
		}
		
		return result;
	}

	@Override
	protected void onSelectionChanged(int selStart, int selEnd) {
		super.onSelectionChanged( selStart, selEnd );
	}
	
	/**
	 * 마지막 글자 삭제
	 */
	public final void deleteLastChar() {
		onKeyDown( KeyEvent.KEYCODE_DEL, new KeyEvent( KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL ) );
	}

	/**
	 * spannable to string
	 */
	public final void convertText() {
		// The selection is saved before setText and restored after it, so the cursor stays in
		// place.
		final int selectionStart = getSelectionStart();
		final int selectionEnd = getSelectionEnd();
		
		String spanEscaped = EmoticonManager.getInstance( context ).toPlainText( getText().toString() );
		super.setText( spanEscaped );
		
		 setSelection(selectionStart, selectionEnd );
	}
	
	/**
	 * spannable 적용
	 */
	public final void applySpans() {
		spannable = null;
		spannable = new SpannableString( getText() );
		
		spannable = EmoticonManager.getInstance( context )
				.replaceEmoticons( spannable, 0 );
		
		/* 콜백으로 전달된 span 목록 */
		final ArrayList<EmoticonSpan> spans0 = new ArrayList<EmoticonSpan>();
		try {
			// 텍스트 백업
			final SpannableStringBuilder nn0 = new SpannableStringBuilder( spannable );
			final SpannableStringBuilder nn1 = new SpannableStringBuilder( spannable );
				
			this.spans = EmoticonManager.getInstance(context).findSpans(
					spanEnabled, emoticonPattern, nn0 );
			
			try {
				// A failing size() leaves the previous spanCount unchanged.
				spanCount = spans.size();
			} catch( Exception e ) {
			}
			
			// If this throws, spannable keeps the replaceEmoticons result and is still set as the
			// text.
			spannable = EmoticonManager.getInstance(context)
				.buildSpannable( spanEnabled, nn0, nn1
					, spans, null, spannable
					, new SpanCallback( this, spans0 ) );


		} catch( Exception e ) {
		}

		// 각 span 에 결과 spannable 적용
		for (EmoticonSpan span : spans0 ) {
			// Every span SpanCallback put into spans0 is attached to the final spannable, even
			// when building threw.
			span.attach( spannable );
		} 
		
		// setText 후 커서 위치 유지
		final int selectionStart = getSelectionStart();
		final int selectionEnd =  getSelectionEnd();
			
		super.setText ( spannable );
			
		setSelection(selectionStart, selectionEnd );
	}
	
	/**
	 * span 의 문자열이 현재 텍스트와 같은지 확인.<br/>
	 * @param span 
	 * @return 같은지 여부
	 * */
	final boolean matchesText( EmoticonSpan span ) {
		boolean matches = false;
		
		try {
			// Animated spans compare by animatedSource and others by source. Any exception, such
			// as a null string, counts as no match.
			final String spanStr = span.animated ? span.animatedSource : span.source ;
			final String editText = getText().toString();
			
			matches = spanStr.equals( editText );
		} catch( Exception e ) {
		}
		
		return matches;
	}
}
