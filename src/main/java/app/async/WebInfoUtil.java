/*
 * Fetches link-preview data (title, description, image URL, author) for an http or https URL on a
 * background task and hands it to a ResultCallback. execute sends YouTube hosts to an oEmbed JSON
 * lookup and every other URL to PageMetaTask; a failed oEmbed lookup falls back to PageMetaTask
 * for the same URL. PageMetaTask skips hosts that resolve to private, loopback, link-local or
 * wildcard addresses, follows HTTP and script redirects by hand, and reads only up to the closing
 * head tag within a byte budget. It parses that prefix with HtmlCleaner and keeps the first
 * non-empty XPath result per field, making up to three attempts with larger budgets and a looser
 * success rule each time. Results sit in task fields written in doInBackground and read in
 * onPostExecute.
 */
package app.async;

import android.text.TextUtils;

import app.log.AppLogger;
import app.log.LogConfig;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.SpecialEntities;
import org.htmlcleaner.SpecialEntity;
import org.htmlcleaner.TagNode;
import org.htmlcleaner.Utils;
import org.htmlcleaner.XPatherException;

import org.json.JSONObject;

public class WebInfoUtil {

  /**
   * Verbose output (raw page content, every node's attributes, extracted fields) needs both this
   * flag and LogConfig.LOG_ENABLE; the flag is public and mutable.
   */
  public static boolean SHOW_LOG = true;
  public static boolean isLogEnabled() {
    return LogConfig.LOG_ENABLE && SHOW_LOG;
  }

  /**
   * Host matching is by substring, so subdomains such as m.youtube.com count; an unparsable URL
   * returns false instead of throwing.
   */
  public static boolean isYoutubeUrl(String url) {
    boolean result = false;
    try {
      URL youtube = new URL(url);
      String host = youtube.getHost().toLowerCase();
      if (host.contains("youtube.com") || host.contains("youtu.be")) {
        result = true;
      }
    } catch (MalformedURLException ignored) {
    }
    return result;
  }

  /**
   * On a URL rejected by isWebUrl the method returns without calling the callback, so the caller
   * gets neither onSuccess nor onFailed; exceptions while starting a task are logged and
   * swallowed.
   */
  public static void execute(final String url, final ResultCallback callback) {
    if (LogConfig.LOG_ENABLE) {
      AppLogger.logDebug("WebInfoUtil", "============================");
      AppLogger.logDebug("WebInfoUtil", "execute: ", url);
    }

    // isWebUrl runs outside the try, so a null url throws NullPointerException to the caller.
    if (!isWebUrl(url)) {
      if (LogConfig.LOG_ENABLE) {
        AppLogger.logDebug("WebInfoUtil", "Invalid Web URL");
      }
      return;
    }

    try {
      if (isYoutubeUrl(url)) {
        final YouTubeOEmbedTask task = new YouTubeOEmbedTask(callback);
        task.execute(url);

      } else {
        // Start request Asynchronous Page Meta Info
        final PageMetaTask task = new PageMetaTask(callback);
        task.execute(url);
      }
    } catch (Exception ignored) {
      if (LogConfig.LOG_ENABLE) {
        AppLogger.logException(ignored);
      }
    } catch (Error ignored) {
      if (LogConfig.LOG_ENABLE) {
        AppLogger.logErrorMessage(ignored.getMessage());
      }
    }
  }

  /**
   * The public fields hold one request's result: doInBackground fills them and onPostExecute
   * passes them to the callback, so each instance serves a single URL.
   */
  public static class PageMetaTask extends CoroutineAsyncTask<String, Void, Boolean> {
    public final ResultCallback callback;
    public String url;
    public String title;
    public String description;
    public String imageUrl;
    public String author;


    public PageMetaTask(ResultCallback callback) {
      this.callback = callback;
    }


    /**
     * Only params[0] is used. If address lookup throws, for example on an unknown host, the error
     * is logged and isPrivate stays false; openConnectionFollowRedirects repeats the check and its
     * exception then fails each attempt inside fetchMetadata.
     */
    @Override
    public final Boolean doInBackground(final String... params) {
      boolean success = false;
      url = params[0];
      URL mUrl;
      try {
        mUrl = new URL(url);

        // Private Network IP 인 경우 무시한다.
        boolean isPrivate = false;
        try {
          isPrivate = isPrivateHost(mUrl);
        } catch (Exception e) {
          if (LogConfig.LOG_ENABLE) {
            AppLogger.logException(e);
          }
        }
        if (isPrivate) {
          if (LogConfig.LOG_ENABLE) {
            AppLogger.logDebug("WebInfoUtil", "Ignored - Private IP");
          }
          return success;
        }

        // Loop max is 3
        for (int loop = 1; loop <= 3 && !success; loop ++) {
          success = fetchMetadata(mUrl, loop);
        }
      } catch (Exception e) {
        if (LogConfig.LOG_ENABLE) {
          AppLogger.logErrorValues("WebInfoUtil", e.getMessage());
        }
      } catch (Error er) {
        if (LogConfig.LOG_ENABLE) {
          AppLogger.logErrorValues("WebInfoUtil", er.getMessage());
        }
      }
      return success;
    }

    /**
     * Each pass of the while loop fetches one URL; it repeats only after a script redirect, a
     * break on non-HTML or empty content leads to the false return at the end, and every parsed
     * page returns directly from inside the loop.
     */
    public final boolean fetchMetadata(URL currentUrl, int loop) {
      boolean success = false;
      final HtmlCleaner cleaner = new HtmlCleaner();
      HttpURLConnection con = null;

      try {
        int redirectCount = 0;
        while (true) {
          con = openConnectionFollowRedirects(currentUrl);

          final String contentType = con.getHeaderField("Content-Type");
          if (isLogEnabled()) {
            AppLogger.logDebug("WebInfoUtil", "contentType ", (contentType == null ? "null" : contentType));
          }

          // HTML 이 아니면 더이상 진행하지 않음
          if (contentType != null && !contentType.contains("text/html")) {
            if (LogConfig.LOG_ENABLE) {
              AppLogger.logDebug("WebInfoUtil", "Ignored - contentType");
            }
            break;
          }

          // Meta value 를 추출하기 위해 header 영역을 읽기 위한 byte content 가져오기
          final BufferedInputStream socketReader = new BufferedInputStream(con.getInputStream());
          final byte[] content = readContent(loop, socketReader);
          if (content == null) {
            if (LogConfig.LOG_ENABLE) {
              AppLogger.logDebug("WebInfoUtil", "Ignored - content");
            }
            break;
          }

          // The body is already in memory, so the connection is released before the slower
          // parsing.
          con.disconnect();
          if (isLogEnabled()) {
            AppLogger.logDebug("WebInfoUtil", "content...", new String(content));
          }

          // javascript redirect 가 있으면 해당 url 로 다시 시도한다. 횟수를 넘으면 현재 content 를 사용한다.
          final String renewUrl = parseJsRedirect(content);
          if (renewUrl != null) {
            // A relative script target is resolved against the current URL. redirectCount++ < 5
            // allows five script hops; on the sixth, currentUrl already points at the new target
            // while the current content is parsed.
            currentUrl = new URL(currentUrl, renewUrl);

            if (isLogEnabled()) {
              AppLogger.logDebug("WebInfoUtil", "Redirect url ", currentUrl);
            }

            if (redirectCount++ < 5) {
              continue;
            }
          }

          // The first parse uses HtmlCleaner's default decoding; it is repeated below only when a
          // non-UTF-8 charset is declared.
          TagNode rootNode = cleaner.clean(new ByteArrayInputStream(content));

          // content type 에 charset 이 지정되지 않은 경우 <head> 태그 안의 <meta> 태그에서 찾는다.

          String contentTypeLower = contentType;
          if (contentTypeLower != null) {
            contentTypeLower = contentTypeLower.toLowerCase();
          }
          // Without charset= in the header, the value is replaced by the first meta charset or
          // http-equiv content found, or null if none. A null or UTF-8 value keeps the first
          // parse.
          if (contentTypeLower == null || !contentTypeLower.contains("charset=")) {
            contentTypeLower = extractFirstXPathText(rootNode,
                "//head/meta/@charset", // HTML5
                "//head/meta[@http-equiv='content-type']/@content",
                "//head/meta[@http-equiv='Content-Type']/@content");
          }

          final String contentTp = (contentTypeLower != null) ? contentTypeLower : "null";
          if (isLogEnabled()) {
            AppLogger.logDebug("WebInfoUtil", "contentType (다시) ", contentTp);
          }

          if (contentTypeLower != null && !contentTypeLower.toLowerCase().contains("utf-8")) {
            try {
              // charset 인자를 이용해 인코딩을 지정해 주어야 한다.
              final String charset = getCharsetFromContentType(contentTypeLower);
              if (isLogEnabled()) {
                AppLogger.logInfo("WebInfoUtil", "charset...", charset);
              }

              if (!TextUtils.isEmpty(charset) && Charset.isSupported(charset)) {
                rootNode = cleaner.clean(new ByteArrayInputStream(content), charset);
              }
            } catch (Exception e) {
              if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
              }
            }
          }

          // 만약 rootNode 를 찾지 못한경우 종료함.
          if (rootNode == null) {
            if (LogConfig.LOG_ENABLE) {
              AppLogger.logErrorValues("WebInfoUtil", "TagNode is null");
            }

            con.disconnect();
            con = null;
            return false;
          }

          try {
            if (isLogEnabled()) {
              final List<? extends TagNode> nodes = rootNode.getAllElementsList(true);
              for (TagNode t : nodes) {
                AppLogger.logDebug("WebInfoUtil", "maps=", t.getAttributes().toString());
              }
            }
          } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
              AppLogger.logException(e);
            }
          }

          // metadata
          final TagNode node = rootNode.findElementByName("head", false);
          title = extractFirstXPathText(node,
              "//meta[@property='og:title']/@content", // Opengraph
              "//title/text()");

          description = extractFirstXPathText(node,
              "//meta[@property='og:description']/@content",
              "//meta[@property='description']/@content",
              "//meta[@property='DESCRIPTION']/@content",
              "//meta[@property='Description']/@content");

          // Candidates are tried in order, Open Graph and page-declared images first, then icon
          // links with the 48x48 size before 96x96 and before any icon.
          imageUrl = extractFirstXPathText(node,
              "//meta[@property='og:image']/@content",
              "//meta[@itemprop='image']/@content",
              "//link[@rel='image_src']/@href",
              "//link[@rel='apple-touch-icon']/@href",
              "//link[@rel='apple-touch-icon-precomposed']/@href",
              "//link[@rel='icon'][@sizes='48x48']/@href",
              "//link[@rel='icon'][@sizes='96x96']/@href",
              "//link[@rel='icon']/@href",
              "//link[@rel='shortcut icon']/@href", "//link[@rel='Shortcut Icon']/@href", "//link[@rel='SHORTCUT ICON']/@href");

          author = extractFirstXPathText(node,
              "//meta[@property='og:article:author']/@content",
              "//meta[@property='og:author']/@content");

          if (imageUrl != null && !isWebUrl(imageUrl)) {
            try {
              imageUrl = new URL(currentUrl, imageUrl).toString();
            } catch (MalformedURLException e) {
              if (LogConfig.LOG_ENABLE) {
                AppLogger.logDebug("WebInfoUtil", "MalformedURLException - mImageUrl:", imageUrl);
              }
            }
          }
          // The host stands in for a missing author, so a successful attempt always reports a
          // non-null author.
          if (author == null) {
            author = currentUrl.getHost();
          }

          if (isLogEnabled()) {
            AppLogger.logInfo("WebInfoUtil", "mTitle= ", title);
            AppLogger.logInfo("WebInfoUtil", "mDescription= ", description);
            AppLogger.logInfo("WebInfoUtil", "mImageUrl= ", imageUrl);
            AppLogger.logInfo("WebInfoUtil", "mAuthor= ", author);
          }

          // title 과 image 가 모두 추출된 경우 성공
          // 최대 loop까지 반복했을 경우 title, image, description 중 하나라도 있으면 성공
          if (loop < 3) {
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(imageUrl)) {
              success = true;
            }
          } else if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(imageUrl) || !TextUtils.isEmpty(description)) {
            success = true;
          }
          return success;
        }

      } catch (Exception e) {
        if (LogConfig.LOG_ENABLE) {
          AppLogger.logErrorValues("WebInfoUtil", e.getMessage());
        }
      } catch (Error error) {
        if (LogConfig.LOG_ENABLE) {
          AppLogger.logErrorValues("WebInfoUtil", error.getMessage());
        }
      } finally {
        if (con != null) {
          con.disconnect();
        }
      }
      return success;
    }

    /**
     * Redirects are followed manually so every hop's host passes the private-address check, which
     * throws IOException on a match. The connection comes back already connected with its status
     * read. Five redirects are followed; on a sixth redirect response, or a redirect without
     * Location, that connection is returned as is.
     */
    public static HttpURLConnection openConnectionFollowRedirects(URL url) throws IOException {
      final int maxRedirects = 5;
      for (int redirectCount = 0; ; ++redirectCount) {
        if (isPrivateHost(url)) {
          throw new IOException("Private network address: " + url.getHost());
        }
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        con.setInstanceFollowRedirects(false);
        con.setConnectTimeout(5000);
        con.setReadTimeout(5000);
        con.setRequestProperty("Accept", "*/*");

        // Same host-substring match as isYoutubeUrl, choosing a crawler User-Agent for those
        // hosts.
        if (url.getHost().contains("youtu.be") || url.getHost().contains("youtube.com")) {
          con.setRequestProperty("User-Agent", "facebookexternalhit/1.1");
        } else {
          con.setRequestProperty("User-Agent", "WebInfoUtil/1.0 (Linux; Android;) Mobile Safari");
        }

        // Only this host gets a Referer header; other hosts are sent none.
        if (url.getHost().contains("cafe.naver.com")) {
          con.setRequestProperty("Referer", "http://search.naver.com/search.naver?query=query");
        }

        con.connect();
        int status = con.getResponseCode();
        // Only these five statuses count as redirects; any other status, including other 3xx
        // codes, returns the connection to the caller.
        if (status == 301 || status == 302 || status == 303 || status == 307 || status == 308) {
          String location = con.getHeaderField("Location");
          if (!TextUtils.isEmpty(location)) {
            if (isLogEnabled()) {
              AppLogger.logDebug("WebInfoUtil", "redirect: ", location);
            }

            url = new URL(url, location);
            con.disconnect();
            // 최대 횟수를 넘으면 마지막 연결을 그대로 돌려준다.
            if (redirectCount >= maxRedirects) {
              return con;
            }
          } else {
            return con;
          }
        } else {
          return con;
        }
      }
    }

    /**
     * Every address the host resolves to is checked, and one match in the site-local (10/8,
     * 172.16/12, 192.168/16), loopback, link-local or wildcard ranges is enough; a lookup failure
     * throws UnknownHostException.
     */
    private static boolean isPrivateHost(URL url) throws IOException {
      for (InetAddress address : InetAddress.getAllByName(url.getHost())) {
        if (address.isSiteLocalAddress() || address.isLoopbackAddress()
            || address.isLinkLocalAddress() || address.isAnyLocalAddress()) {
          return true;
        }
      }
      return false;
    }

    /**
     * Same contract as Arrays.copyOf: a shorter length truncates and a longer one pads with zero
     * bytes, e.g. copyOf({1,2,3}, 2) gives {1,2}.
     */
    public static byte[] copyOf(byte[] original, int newLength) {
      if (newLength < 0) {
        throw new IllegalArgumentException();
      }
      int length = original.length;
      if (length < 0) {
        throw new ArrayIndexOutOfBoundsException();
      }
      int copyLength = Math.min(newLength, length);
      byte[] copy = new byte[newLength];
      System.arraycopy(original, 0, copy, 0, copyLength);
      return copy;
    }

    /**
     * The body is read in chunks of up to 8192 bytes into an array that is copied and grown per
     * chunk. Reading stops at end of stream or once the total reaches the budget, so up to one
     * chunk more than the budget may be kept. Null means nothing was read; an IOException keeps
     * whatever arrived before it.
     */
    public static byte[] readContent(int loop, BufferedInputStream socketReader) {
      if (loop <= 0) {
        loop = 1;
      }
      if (loop > 3) {
        loop = 3;
      }

      // 16k byte * loop(3) = 48k byte
      final int maxReadReaderSize = 16384 * loop;
      byte[] content = null;
      try {
        int offset = 0;
        byte[] chunk = new byte[8192];
        int bytesRead;
        while ((bytesRead = socketReader.read(chunk)) > 0) {
          if (content == null) {
            content = new byte[bytesRead];
          } else {
            offset = content.length;
            int newLength = content.length + bytesRead;
            // Guards against int overflow of the combined length before allocating.
            if (newLength < 0) {
              throw new NegativeArraySizeException(Integer.toString(newLength));
            }
            content = copyOf(content, newLength);
          }

          System.arraycopy(chunk, 0, content, offset, bytesRead);

          // With loop 1 the budget is 16384, so two full 8192-byte chunks reach it and reading
          // stops.
          if (offset + bytesRead >= maxReadReaderSize) {
            break;
          }
        }
      } catch (IOException e) {
        if (LogConfig.LOG_ENABLE) {
          AppLogger.logErrorCause("WebInfoUtil", e);
        }
      }

      // content 와 </head> 비교
      if (content != null) {
        // Each byte may match the lowercase or uppercase tag at the same position, so mixed case
        // such as "</Head>" also matches; the copy ends just before the matching '>', so the kept
        // bytes end with "</head".
        int matchIndex = 0;
        int len = content.length;
        for (int i = 0; i < len; i++) {
          if ((content[i] != HEAD_CLOSE_LOWER[matchIndex]) && (content[i] != HEAD_CLOSE_UPPER[matchIndex])) {
            matchIndex = 0;
          } else {
            matchIndex++;
            if (matchIndex == HEAD_CLOSE_LOWER.length) {
              return copyOf(content, i);
            }
          }
        }
      }
      return content;
    }

    public static final byte[] HEAD_CLOSE_UPPER = "</HEAD>".getBytes();
    public static final byte[] HEAD_CLOSE_LOWER = "</head>".getBytes();

    /**
     * content 앞부분이 location.replace 를 쓰는 script 이면 그 redirect url 을 돌려준다.
     *
     * @return redirect url, 없으면 null
     **/
    public static String parseJsRedirect(byte[] contents) {
      // Only the first 512 characters are decoded, using the platform default charset.
      Reader reader = new InputStreamReader(new ByteArrayInputStream(contents));
      char[] chunk = new char[512];
      int bytesRead;
      try {
        bytesRead = reader.read(chunk);
      } catch (IOException e) {
        if (LogConfig.LOG_ENABLE) {
          AppLogger.logErrorValues("WebInfoUtil", e.getMessage());
        }
        return null;
      }

      if (bytesRead <= 0) {
        return null;
      }

      // javascript redirect 구조 예시
      // <script type="text/javascript">location.replace("http://redirect.example/path");</script>
      try {
        // trim also removes the NUL padding left in the array when fewer than 512 characters were
        // read. Because the pattern is anchored at both ends, the trimmed window must start with
        // <script and end with </script>, which only fits a page consisting of one short script.
        final String contentString = String.valueOf(chunk).trim();

        final Pattern regex = Pattern.compile("^(<script)[\\s\\S]*(location.replace)[\\s\\S]*(</script>)$",
            Pattern.CASE_INSENSITIVE);
        final Matcher matcher = regex.matcher(contentString);

        if (matcher.find()) {
          int beginIndex = contentString.indexOf("http://");
          int endIndex = contentString.lastIndexOf("\"");
          String redirectUrl = extractRedirectUrl(contentString, beginIndex, endIndex);

          if (TextUtils.isEmpty(redirectUrl)) {
            beginIndex = contentString.indexOf("https://");
            redirectUrl = extractRedirectUrl(contentString, beginIndex, endIndex);
          }

          return redirectUrl;
        }
      } catch (Exception e) {
        if (LogConfig.LOG_ENABLE) {
          AppLogger.logException(e);
        }
      }

      return null;
    }

    /**
     * Null is returned unless beginIndex is found and lies before endIndex.
     */
    public static String extractRedirectUrl(String contentString, int beginIndex, int endIndex) {
      if (beginIndex >= 0 && endIndex > beginIndex) {
        try {
          String redirectUrl = contentString.substring(beginIndex, endIndex);
          if (LogConfig.LOG_ENABLE) {
            AppLogger.logDebug("WebInfoUtil", "Redirect(JavaScript): ", redirectUrl);
          }
          return redirectUrl;
        } catch (Exception ex) {
          if (LogConfig.LOG_ENABLE) {
            AppLogger.logException(ex);
          }
        }
      }

      return null;
    }

    /**
     * XPaths are tried in order; the first result's element text or attribute value is returned
     * trimmed and entity-decoded, or null if none gives text. A whitespace-only first hit returns
     * "" and ends the search. An XPatherException is logged regardless of LOG_ENABLE and stops the
     * remaining XPaths; a null node throws NullPointerException to the caller.
     */
    public static String extractFirstXPathText(TagNode rootNode, String... xpaths) {
      String content = null;

      try {
        for (String xpath : xpaths) {
          final Object[] nodes = rootNode.evaluateXPath(xpath);

          if (nodes != null && nodes.length >= 1) {
            final Object item = nodes[0];

            if (item instanceof TagNode) {
              content = ((TagNode) item).getText().toString();

            } else {
              content = item.toString();
            }
          }

          if (!TextUtils.isEmpty(content)) {
            return decodeEntities(content.trim());
          }
        }
      } catch (XPatherException e) {
        AppLogger.logErrorCause("WebInfoUtil", e);
      }

      return null;
    }

    /**
     * 숫자 엔터티(&#...;)와 이름 엔터티(&reg; 등)를 문자로 변환한다.
     **/
    public static String decodeEntities(String data) {
      if (data == null) {
        return null;
      }

      // &amp; 를 먼저 & 로 바꾼 뒤 엔터티를 변환한다.
      data = data.replaceAll("&amp;", "&");

      final StringBuilder text = new StringBuilder(data.length());
      for (int i = 0, l = data.length(); i < l; i++) {
        char ch = data.charAt(i);
        if (ch == '&') {
          if (i < l - 1 && data.charAt(i + 1) == '#') {
            int begin = i + 2;
            int end = begin - 1;
            Matcher match;
            StringBuilder patternBuffer = new StringBuilder();

            try {
              // The window holds at most 15 chars after "&#". end becomes the index of the last
              // matched char, and the loop's i++ steps past it. With no match end is the index of
              // '#', so "&#" is consumed and "&amp;" is written.
              CharSequence sequence = data.subSequence(begin, Math.min(data.length(), i + 17));
              match = Utils.HEX_RELAXED.matcher(sequence);
              if (match.find()) {
                end = begin + match.end() - 1;
                patternBuffer.append(match.group(1));
              } else {
                match = Utils.DECIMAL.matcher(sequence);
                if (match.find()) {
                  end = begin + match.end() - 1;
                  patternBuffer.append(match.group(1));
                }
              }
            } catch (Exception e) {
              if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
              }
            }

            i = end;

            if (patternBuffer.length() > 0) {
              try {
                String pattern = patternBuffer.toString();
                int entity;
                // preserve HTML char entity.
                if (pattern.substring(0, 1).equalsIgnoreCase("x")) {
                  entity = Integer.parseInt(pattern.substring(1), 16);
                } else {
                  entity = Integer.parseInt(patternBuffer.toString());
                }
                text.appendCodePoint(entity);

              } catch (IllegalArgumentException ex) {
                // A number that will not parse, or is no valid code point, is written back in
                // escaped form.
                text.append("&amp;#");
                text.append(patternBuffer);
                text.append(";");
              }
            } else {
              text.append("&amp;");
            }
          } else {
            // &reg; 같은 특수코드 변환
            int remainingLength = l - i;
            int maxScanLength = 10;
            if (maxScanLength > remainingLength) {
              maxScanLength = remainingLength;
            }

            // At most 10 characters from the '&' are offered to the lookup; the (char) cast keeps
            // only the low 16 bits of the entity value.
            SpecialEntity specialEntity = SpecialEntities.INSTANCE.getSpecialEntity(data.substring(i, i + maxScanLength));
            if (specialEntity != null) {
              text.append((char) specialEntity.intValue());
              // For key "reg" in "&reg;", i moves 4 places to the ';' and the loop's i++ steps
              // past it.
              i += specialEntity.getKey().length() + 1;
            } else {
              text.append(ch);
            }
          }
        } else {
          text.append(ch);
        }
      }
      return text.toString();
    }

    /**
     * Takes everything after the last "charset="; input without it is returned whole. A null
     * argument throws NullPointerException inside the try, which is caught, so "" is returned.
     */
    public static String getCharsetFromContentType(String contentType) {
      try {
        if (!contentType.contains("charset=")) {
          return contentType;
        }

        final int index = contentType.lastIndexOf("charset=");
        if (index >= 0) {
          return contentType.substring(index + 8);
        }
      } catch (Exception ex) {
        if (LogConfig.LOG_ENABLE) {
          AppLogger.logException(ex);
        }
      }
      return "";
    }

    /**
     * doInBackground only returns true or false, so unboxing here never meets null; a failure
     * passes just the URL to the callback.
     */
    @Override
    public final void onPostExecute(Boolean result) {
      if (result) {
        callback.onSuccess(url, title, description, imageUrl, author);
      } else {
        callback.onFailed(url);
      }
    }
  }

  /**
   * Asks YouTube's public oEmbed endpoint for the video's title, thumbnail and author instead of
   * scraping the page.
   */
  public static class YouTubeOEmbedTask extends CoroutineAsyncTask<String, Void, Boolean> {

    public final ResultCallback callback;

    public String url;
    public String title;
    public String thumbnailUrl;
    public String authorName;

    public YouTubeOEmbedTask(ResultCallback callback) {
      this.callback = callback;
    }

    @Override
    public final Boolean doInBackground(String... params) {
      this.url = params[0];
      HttpURLConnection con = null;
      try {
        // The whole page URL is percent-encoded so it survives as a single query parameter.
        String encodedUrl = URLEncoder.encode(url, "UTF-8");
        URL youtubeUrl = new URL("https://www.youtube.com/oembed?url=" + encodedUrl + "&format=json");
        con = (HttpURLConnection) youtubeUrl.openConnection();
        con.setRequestProperty("User-Agent", "Mozilla/5.0");
        con.setConnectTimeout(5000);
        con.setReadTimeout(5000);
        con.connect();

        if (con.getResponseCode() != 200) {
          return false;
        }

        BufferedInputStream ism = new BufferedInputStream(con.getInputStream());
        BufferedReader reader = new BufferedReader(new InputStreamReader(ism));

        StringBuilder buff = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
          buff.append(line);
        }

        String json = buff.toString();
        JSONObject data = new JSONObject(json);
        // optString returns "" for missing keys, so the success test below rejects a reply lacking
        // title or thumbnail.
        title = data.optString("title");
        thumbnailUrl = data.optString("thumbnail_url");
        authorName = data.optString("author_name");

        return !TextUtils.isEmpty(title) && !TextUtils.isEmpty(thumbnailUrl);

      } catch (Exception e) {
        if (LogConfig.LOG_ENABLE) {
          AppLogger.logErrorValues("WebInfoUtil", "YouTubeOEmbedTask error: " + e.getMessage());
        }
      } finally {
        if (con != null) {
          con.disconnect();
        }
      }

      return false;
    }

    @Override
    public final void onPostExecute(Boolean result) {
      if (result) {
        callback.onSuccess(url, title, " ", thumbnailUrl, authorName);
      } else {
        // Failure starts a PageMetaTask for the same URL, which reports through the same callback.
        new PageMetaTask(callback).execute(url);
      }
    }
  }

  public static boolean isWebUrl(String url) {
    if (url.contains(" ")) {
      return false;
    }

    return url.startsWith("http://") || url.startsWith("https://");
  }
}
