package app.message;

import android.widget.ProgressBar;

import com.drabenia.android.brarinor.uc3.msg.data.MsgData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 이미지 여러장 전송시에 순차적으로 업로드 시작하기 위한 데이터 객체
 */
public class UploadTaskData {
    public String roomId;
    public String filePath = "";
    public String uploadUrl;
    public MsgData msgData;
    public ProgressBar progressBar;
    /**
     * The count starts at 0 for each new task object.
     */
    public int uploadedCount = 0;		// 전체 전송이미지 위치
    public boolean isMultiUploading = false;

    public ArrayList<MsgData> msgDataList = new ArrayList<>();
    public boolean isForwardMe = false;

    public ArrayList<String> uploadUrlList = new ArrayList<>();				//멀티첨부파일-전송 URL
    /**
     * This map stays null until a caller assigns it. The lists around it start empty instead.
     */
    public HashMap<Integer, String> hashMapFileContent = null;					//멀티첨부파일-추가전송메세지
    public ArrayList<String> tokenList = new ArrayList<>();				//멀티첨부파일-전송 토큰
    // 보안 파일 전송 시 필요한 변수
    public byte[] roomSecret; // 메신저 키
    public long decryptedFileSize;
    public boolean isSelf = false;
    public boolean isSecretRoom = false;
    public String token;
    public ArrayList<Long> decryptedFileSizeList = new ArrayList<>(); // 멀티첨부파일-복호화파일 크기 리스트
    public boolean isChatGptRoom = false; // ChatGPT 챗

    /**
     * The manager argument is not kept. Every field starts at its declared default, and the caller
     * fills the fields in before the upload starts.
     */
    public UploadTaskData(FileUploadManager uploadManager) {}
}
