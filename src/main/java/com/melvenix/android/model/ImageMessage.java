/*
 * Specializes Attachment for pictures. After the superclass constructor runs, the type is forced
 * to IMAGE; equality goes by the original-image URL, and the thumbnail falls back to that URL. It
 * also keeps a flag for sending the original picture and a rotation angle.
 */
package com.melvenix.android.model;

public class ImageMessage extends Attachment {

  private static final long serialVersionUID = 4163582896766657368L;

  public ImageMessage(String jsonStr) {
    super(jsonStr);
    // This runs after super, so the type is IMAGE whatever the superclass constructor set.
    setType(Attachment.MediaType2.IMAGE);
  }

  @Override
  public boolean equals(Object o) {
    // This check runs before the identity test, so an instance whose mOriginalUrl is null is
    // unequal to everything, even itself.
    if (o == null || mOriginalUrl == null) {
      return false;
    } else if (this == o || o instanceof ImageMessage
        && this.mOriginalUrl.equals(((ImageMessage) o).mOriginalUrl)) {
      return true;
    }

    return false;
  }

  @Override
  public String getThumbUrl() {
    // Returns the original URL when no thumbnail URL is set.
    return mThumbUrl == null ? mOriginalUrl : mThumbUrl;
  }

  public boolean isSendOriginPic() {
    return isSendOriginPic;
  }

  public void setSendOriginPic(boolean isSendOriginPic) {
    this.isSendOriginPic = isSendOriginPic;
  }

  private boolean isSendOriginPic = false;

  /**
   * Degrees the picture must be turned to show upright, as read from its EXIF data.
   */
  private int rotateDegree = 0;

  public int getRotateDegree() {
    return rotateDegree;
  }

  public void setRotateDegree(int rotateDegree) {
    this.rotateDegree = rotateDegree;
  }
}
