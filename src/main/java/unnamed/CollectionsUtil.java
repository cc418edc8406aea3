/*
 * Adds every element of an ArrayList to any AbstractCollection by delegating to its addAll.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.ArrayList;

public abstract class CollectionsUtil extends CollectionsBase
{
	public static void addAllTo(AbstractCollection receiver, ArrayList sourceCollection)
	{
		receiver.addAll(sourceCollection);
	}
}
