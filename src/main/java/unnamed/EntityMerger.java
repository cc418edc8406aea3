package unnamed;

import digit.apimanagement.DriveFileEntity;
import digit.apimanagement.entity.NextcloudPermissionEntity;
import digit.apimanagement.entity.NextcloudToken;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;
import java.util.function.Consumer;
import java.util.regex.Pattern;

/**
 * Kind 1: marks each listed Nextcloud item that a share covers. A share of the item marks it
 * shared, and a share owned by another account (an item shared with the user) also makes it not
 * owned. Shares are matched by path relative to the user's files, ignoring case and outer slashes.
 */
public final class EntityMerger implements Consumer {
    public final Map shares;
    public final NextcloudToken token;
    public final int kind;

    public EntityMerger(Map shares, NextcloudToken token, int kind) {
        this.shares = shares;
        this.token = token;
        this.kind = kind;
    }

    @Override
    public final void accept(Object o) {
        DriveFileEntity entity = (DriveFileEntity) o;
        if (entity.getId() == null) {
            return;
        }
        String path;
        try {
            // Ids are percent-encoded DAV hrefs; share paths are plain.
            path = URLDecoder.decode(entity.getId().replace("+", "%2B"), "UTF-8").replaceAll("(?i)^/remote.php/dav/files/" + Pattern.quote(token.getLoginName()), "");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        String account = token.getServer() + "@@@" + token.getLoginName();
        for (NextcloudPermissionEntity share : (Iterable<NextcloudPermissionEntity>) shares.values()) {
            String sharePath = ViewDragCallback.trimSlashes(share.getNCPath());
            if (sharePath != null && sharePath.equalsIgnoreCase(ViewDragCallback.trimSlashes(path))) {
                entity.setIsShared(true);
                if (!account.equals(share.getOwner())) {
                    entity.setOwner(Boolean.FALSE);
                }
            }
        }
    }
}
