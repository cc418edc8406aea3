/*
 * Declares reading and setting a button's tint color list, plus setting the blend mode used for
 * tinting.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface ButtonTintable {
    public ColorStateList getSupportButtonTintList();

    public void setSupportButtonTintList(ColorStateList tintList);

    public void setSupportButtonTintMode(PorterDuff.Mode tintMode);
}
