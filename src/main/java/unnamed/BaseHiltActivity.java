package unnamed;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * This class adds no members. It only joins BaseComponentActivity with Hilt's
 * GeneratedComponentManagerHolder.
 */
public abstract class BaseHiltActivity extends BaseComponentActivity implements GeneratedComponentManagerHolder
{
}
