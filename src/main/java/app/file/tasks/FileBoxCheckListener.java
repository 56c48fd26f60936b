package app.file.tasks;

/**
 * FileBoxItemViewHolder.onClick raises these when a row is selected, blocked while downloading, or
 * stopped by the limit.
 */
public interface FileBoxCheckListener 
{
	public void onClickFileCheckBox(int nSelectItemCount); // 체크된 아이템의 개수
	public void onClickDownloadingFile();  //  다운로드 되고 있는 아이템 클릭
	public void onAlertMaxItem(); // 아이템 MAX 개수 알림
}
