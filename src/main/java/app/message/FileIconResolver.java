/*
 * Maps a file's kind to drawable and string resource IDs for message rows, the file box and
 * notifications. The icon methods share one order of checks: fileType 3 first, then image, video,
 * audio, contact and text tests from MimeTypes, and a generic fallback. Content type 84 picks a
 * separate image resource, and in a secret room that is not the self room, images and videos get a
 * shared resource. The icon methods lower-case the MIME type before testing it and return the
 * generic resource instead of letting an exception escape. getFileMessageTitle picks a localized
 * title from transfer type, result and direction using the same kind tests.
 */
package app.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.download.FileData;
import app.log.AppLogger;
import app.log.LogConfig;

public class FileIconResolver {
   /**
    * A secret room that is not the self room gets 2131231253, the same value
    * getDefaultVideoLayoutRes returns in that case. Self rooms are treated as non-secret here.
    */
   public static int getDefaultImageLayoutRes(String roomId) {
      return MsgUtil.isSecretRoom(roomId) && !MsgUtil.isSelfRoom(roomId) ? 2131231253 : 2131231252;
   }

   /**
    * Only the non-secret resource differs from getDefaultImageLayoutRes.
    */
   public static int getDefaultVideoLayoutRes(String roomId) {
      return MsgUtil.isSecretRoom(roomId) && !MsgUtil.isSelfRoom(roomId) ? 2131231253 : 2131231255;
   }

   /**
    * Null file data, an empty MIME type and any exception all return 2131231721, the same resource
    * as the non-text fallback at the end.
    */
   public static int getFileBoxBigFileIconResId(FileData fileData) {
      if(fileData == null) {
         return 2131231721;
      } else {
         int fileType = fileData.fileType;
         String mimeType = fileData.getMimeType();
         // The extension is used only by the contact test.
         String fileExtension = fileData.getFileExtension(fileData.getFileName());
         // fileType 3 is checked before any MIME test, so it wins even when the MIME type is
         // empty.
         if(fileType == 3) {
            return 2131231727;
         } else {
            boolean textMimeType;
            try {
               if(TextUtils.isEmpty(mimeType)) {
                  return 2131231721;
               }

               String lowerMimeType = mimeType.toLowerCase();
               if(MimeTypes.isImageMimeType(lowerMimeType)) {
                  return 2131231722;
               }

               if(MimeTypes.isVideoMimeType(lowerMimeType)) {
                  return 2131231723;
               }

               if(MimeTypes.isAudioMimeType2(lowerMimeType)) {
                  return 2131231724;
               }

               if(MimeTypes.isConatctMimeType(lowerMimeType, fileExtension)) {
                  return 2131231726;
               }

               textMimeType = MimeTypes.isTextMimeType(lowerMimeType);
            } catch (Exception e) {
               if(LogConfig.LOG_ENABLE) {
                  AppLogger.logException(e);
               }

               return 2131231721;
            }

            int iconRes;
            // Text gets 2131231720; every other type that reaches this point gets the generic
            // 2131231721.
            if(textMimeType) {
               iconRes = 2131231720;
            } else {
               iconRes = 2131231721;
            }

            fileType = iconRes;
            return fileType;
         }
      }
   }

   /**
    * Unlike getFileBoxBigFileIconResId, this takes raw values and does not return early on an
    * empty MIME type. A null or empty value goes to the MimeTypes tests unchanged, and if they
    * throw, the result is 2131231844, the same as the non-text fallback.
    */
   public static int getFileBoxIconRes(int fileType, int contentType, String mimeType, String fileExtension) {
      if(fileType == 3) {
         return 2131231858;
      } else {
         boolean textMimeType;
         try {
            // Lower-casing is skipped for null or empty input, so it cannot throw here.
            if(!TextUtils.isEmpty(mimeType)) {
               mimeType = mimeType.toLowerCase();
            }

            if(MimeTypes.isImageMimeType(mimeType)) {
               // Bundles of content type 84 get their own image icon; other images share the
               // message-row image icon 2131231852.
               if(contentType == 84) {
                  return 2131231856;
               }

               return 2131231852;
            }

            if(MimeTypes.isVideoMimeType(mimeType)) {
               return 2131231848;
            }

            if(MimeTypes.isAudioMimeType2(mimeType)) {
               return 2131231850;
            }

            if(MimeTypes.isConatctMimeType(mimeType, fileExtension)) {
               return 2131231842;
            }

            textMimeType = MimeTypes.isTextMimeType(mimeType);
         } catch (Exception e) {
            if(LogConfig.LOG_ENABLE) {
               AppLogger.logException(e);
            }

            return 2131231844;
         }

         if(textMimeType) {
            return 2131231846;
         } else {
            return 2131231844;
         }
      }
   }

   /**
    * The comparison ignores case and returns the same badges setFileExtensionView uses. Any other
    * extension, including null, gives -1, because equalsIgnoreCase(null) is false.
    */
   public static int getFileExtensionIndicator(String extension) {
      if("gif".equalsIgnoreCase(extension)) {
         return 2131231875;
      } else {
         return "webp".equalsIgnoreCase(extension)?2131231921:-1;
      }
   }

   /**
    * Every branch returns a highlighted or a plain variant. Images and videos in a secret room
    * that is not the self room share the pair 2131231855/2131231854 whatever their type. Audio,
    * contact and text icons do not depend on the room.
    */
   public static int getFileIconRes(boolean highlighted, String roomId, int fileType, String mimeType, String fileExtension) {
      int iconRes;
      boolean textMimeType;
      try {
         if(!TextUtils.isEmpty(mimeType)) {
            mimeType = mimeType.toLowerCase();
         }

         // This check runs after lower-casing but before any MIME test, so a fileType 3 file with
         // an image MIME type still gets 2131231858/2131231859.
         if(fileType == 3) {
            if(highlighted) {
               iconRes = 2131231859;
            } else {
               iconRes = 2131231858;
            }

            return iconRes;
         }

         if(MimeTypes.isImageMimeType(mimeType)) {
            // A self room is treated like an ordinary room even when it is secret.
            if(!MsgUtil.isSecretRoom(roomId) || MsgUtil.isSelfRoom(roomId)) {
               if(highlighted) {
                  return 2131231853;
               } else {
                  return 2131231852;
               }
            } else if(highlighted) {
               return 2131231855;
            } else {
               return 2131231854;
            }
         }

         if(MimeTypes.isVideoMimeType(mimeType)) {
            if(!MsgUtil.isSecretRoom(roomId) || MsgUtil.isSelfRoom(roomId)) {
               if(highlighted) {
                  return 2131231849;
               } else {
                  return 2131231848;
               }
            } else if(highlighted) {
               return 2131231855;
            } else {
               return 2131231854;
            }
         }

         if(MimeTypes.isAudioMimeType2(mimeType)) {
            if(highlighted) {
               return 2131231851;
            } else {
               return 2131231850;
            }
         }

         if(MimeTypes.isConatctMimeType(mimeType, fileExtension)) {
            if(highlighted) {
               return 2131231843;
            } else {
               return 2131231842;
            }
         }

         textMimeType = MimeTypes.isTextMimeType(mimeType);
      } catch (Exception e) {
         if(LogConfig.LOG_ENABLE) {
            AppLogger.logException(e);
         }

         if(highlighted) {
            return 2131231845;
         } else {
            return 2131231844;
         }
      }

      if(textMimeType) {
         if(highlighted) {
            return 2131231847;
         } else {
            return 2131231846;
         }
      } else if(highlighted) {
         return 2131231845;
      } else {
         return 2131231844;
      }
   }

   /**
    * Returns a string only for transfer types 256 to 260. Any other type, a direction other than 1
    * or 2, or an exception in the chosen branch gives the empty title. Within each direction, the
    * order is fileType 3, content type 84, image, video, audio (which reuses video's string),
    * contact, text, and then generic. A null MIME type becomes an empty string so that the
    * toLowerCase text tests do not throw.
    */
   public static String getFileMessageTitle(Context context, int fileTransType, int transResult, int direction, int contentType, String mimeType, String fileExtension, int fileType) {
      String safeMimeType;
      // A 257 with result 3 gets the same title as a 258.
      if(fileTransType == 257 && transResult == 3) {
         fileTransType = 258;
      }

      if(mimeType == null) {
         safeMimeType = "";
      } else {
         safeMimeType = mimeType;
      }

      String title = "";
      switch(fileTransType) {
      case 256:
      case 257:
         try {
            if(direction == 1) {
               if(fileType == 3) {
                  return context.getString(2131954137);
               }

               // Content type 84 is checked before the MIME tests, so a bundle gets the bundle
               // title whatever its MIME type.
               if(contentType == 84) {
                  return context.getString(2131954120);
               }

               // The titles use the isImageMimeType2 and isVideoMimeType2 tests, while the icon
               // methods use isImageMimeType and isVideoMimeType.
               if(MimeTypes.isImageMimeType2(safeMimeType)) {
                  return context.getString(2131954128);
               }

               if(MimeTypes.isVideoMimeType2(safeMimeType)) {
                  return context.getString(2131954130);
               }

               if(MimeTypes.isAudioMimeType2(safeMimeType)) {
                  return context.getString(2131954130);
               }

               if(MimeTypes.isConatctMimeType(safeMimeType, fileExtension)) {
                  return context.getString(2131954122);
               }

               // Text here is a plain substring test on "text", not MimeTypes.isTextMimeType.
               if(safeMimeType.toLowerCase().contains("text")) {
                  return context.getString(2131954135);
               }

               return context.getString(2131954126);
            }

            if(direction == 2) {
               if(fileType == 3) {
                  return context.getString(2131954108);
               }

               if(contentType == 84) {
                  return context.getString(2131954096);
               }

               if(MimeTypes.isImageMimeType2(safeMimeType)) {
                  return context.getString(2131954102);
               }

               if(MimeTypes.isVideoMimeType2(safeMimeType)) {
                  return context.getString(2131954104);
               }

               if(MimeTypes.isAudioMimeType2(safeMimeType)) {
                  return context.getString(2131954104);
               }

               if(MimeTypes.isConatctMimeType(safeMimeType, fileExtension)) {
                  return context.getString(2131954098);
               }

               if(safeMimeType.toLowerCase().contains("text")) {
                  return context.getString(2131954106);
               }

               return context.getString(2131954100);
            }
         } catch (Exception e) {
            if(LogConfig.LOG_ENABLE) {
               AppLogger.logException(e);
            }
         }
         // Reached when the direction is neither 1 nor 2 or a lookup threw; the method then
         // returns the empty title.
         break;
      case 258:
         try {
            if(direction == 1) {
               if(fileType == 3) {
                  return context.getString(2131954138);
               }

               if(contentType == 84) {
                  return context.getString(2131954121);
               }

               if(MimeTypes.isImageMimeType2(safeMimeType)) {
                  return context.getString(2131954129);
               }

               if(MimeTypes.isVideoMimeType2(safeMimeType)) {
                  return context.getString(2131954131);
               }

               if(MimeTypes.isAudioMimeType2(safeMimeType)) {
                  return context.getString(2131954131);
               }

               if(MimeTypes.isConatctMimeType(safeMimeType, fileExtension)) {
                  return context.getString(2131954123);
               }

               if(safeMimeType.toLowerCase().contains("text")) {
                  return context.getString(2131954136);
               }

               return context.getString(2131954127);
            }

            if(direction == 2) {
               if(fileType == 3) {
                  return context.getString(2131954109);
               }

               if(contentType == 84) {
                  return context.getString(2131954097);
               }

               if(MimeTypes.isImageMimeType2(safeMimeType)) {
                  return context.getString(2131954103);
               }

               if(MimeTypes.isVideoMimeType2(safeMimeType)) {
                  return context.getString(2131954105);
               }

               if(MimeTypes.isAudioMimeType2(safeMimeType)) {
                  return context.getString(2131954105);
               }

               if(MimeTypes.isConatctMimeType(safeMimeType, fileExtension)) {
                  return context.getString(2131954099);
               }

               if(safeMimeType.toLowerCase().contains("text")) {
                  return context.getString(2131954107);
               }

               return context.getString(2131954101);
            }
         } catch (Exception e) {
            if(LogConfig.LOG_ENABLE) {
               AppLogger.logException(e);
            }
         }
         break;
      // Direction 1 has its own strings here, while direction 2 repeats exactly the strings of
      // cases 256 and 257.
      case 259:
      case 260:
         try {
            if(direction == 1) {
               if(fileType == 3) {
                  return context.getString(2131954145);
               }

               if(contentType == 84) {
                  return context.getString(2131954139);
               }

               if(MimeTypes.isImageMimeType2(safeMimeType)) {
                  return context.getString(2131954142);
               }

               if(MimeTypes.isVideoMimeType2(safeMimeType)) {
                  return context.getString(2131954143);
               }

               if(MimeTypes.isAudioMimeType2(safeMimeType)) {
                  return context.getString(2131954143);
               }

               if(MimeTypes.isConatctMimeType(safeMimeType, fileExtension)) {
                  return context.getString(2131954140);
               }

               if(safeMimeType.toLowerCase().contains("text")) {
                  return context.getString(2131954144);
               }

               return context.getString(2131954141);
            }

            if(direction == 2) {
               if(fileType == 3) {
                  return context.getString(2131954108);
               }

               if(contentType == 84) {
                  return context.getString(2131954096);
               }

               if(MimeTypes.isImageMimeType2(safeMimeType)) {
                  return context.getString(2131954102);
               }

               if(MimeTypes.isVideoMimeType2(safeMimeType)) {
                  return context.getString(2131954104);
               }

               if(MimeTypes.isAudioMimeType2(safeMimeType)) {
                  return context.getString(2131954104);
               }

               if(MimeTypes.isConatctMimeType(safeMimeType, fileExtension)) {
                  return context.getString(2131954098);
               }

               if(safeMimeType.toLowerCase().contains("text")) {
                  return context.getString(2131954106);
               }

               return context.getString(2131954100);
            }
         } catch (Exception e) {
            if(LogConfig.LOG_ENABLE) {
               AppLogger.logException(e);
            }
         }
      }

      return title;
   }

   /**
    * Returns the same pair as the non-secret image branch of getFileIconRes, without looking at
    * the room.
    */
   public static int getImageFileIconRes(boolean highlighted) {
      if(highlighted) {
         return 2131231853;
      } else {
         return 2131231852;
      }
   }

   /**
    * An empty MIME type returns the generic 2131232137 before any test. Content type 84 selects a
    * bundle variant of the image icon.
    */
   public static int getNotiFileIconRes(int contentType, String mimeType, String fileExtension) {
      if(TextUtils.isEmpty(mimeType)) {
         return 2131232137;
      } else {
         boolean textMimeType;
         try {
            mimeType = mimeType.toLowerCase();
            if(MimeTypes.isImageMimeType(mimeType)) {
               if(contentType == 84) {
                  return 2131232135;
               } else {
                  return 2131232138;
               }
            }

            if(MimeTypes.isVideoMimeType(mimeType)) {
               return 2131232139;
            }

            if(MimeTypes.isAudioMimeType2(mimeType)) {
               return 2131232140;
            }

            if(MimeTypes.isConatctMimeType(mimeType, fileExtension)) {
               return 2131232141;
            }

            textMimeType = MimeTypes.isTextMimeType(mimeType);
         } catch (Exception e) {
            if(LogConfig.LOG_ENABLE) {
               AppLogger.logException(e);
            }

            return 2131232137;
         }

         if(textMimeType) {
            return 2131232136;
         } else {
            return 2131232137;
         }
      }
   }

   public static int getResultImageLayoutRes() {
      return 2131231204;
   }

   /**
    * Only the exact, case-sensitive strings image/gif and image/webp show a badge. The code
    * switches on hashCode and then confirms with equals, so a hash collision cannot pick the wrong
    * badge. Any exception, such as a null view, is logged and swallowed.
    */
   public static void setFileExtensionView(ImageView view, String mimeType) {
      try {
         if(!TextUtils.isEmpty(mimeType)) {
            byte index = -1;
            switch(mimeType.hashCode()) {
            case -1487018032:
               if(mimeType.equals("image/webp")) {
                  index = 1;
               }
               break;
            case -879267568:
               if(mimeType.equals("image/gif")) {
                  index = 0;
               }
               break;
            }

            // Every non-matching type hides the badge.
            switch(index) {
            case 0:
               view.setImageResource(2131231875);
               view.setVisibility(View.VISIBLE);
               break;
            case 1:
               view.setImageResource(2131231921);
               view.setVisibility(View.VISIBLE);
               break;
            default:
               view.setVisibility(View.GONE);
            }
         } else {
            view.setVisibility(View.GONE);
         }
      } catch (Exception e) {
         if(LogConfig.LOG_ENABLE) {
            AppLogger.logException(e);
         }
      }

   }
}
