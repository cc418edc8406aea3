package unnamed;

public interface SavedStateOwner extends c50
{
    /**
     * Returns the registry used to save and restore this owner's state.
     */
    StateRegistry getSavedStateRegistry();
}
