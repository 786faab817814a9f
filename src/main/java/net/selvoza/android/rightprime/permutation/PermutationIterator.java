/*
 * Yields every ordering of a list's elements, ordered lexicographically by their positions.
 * nextPermutation copies the current order and then advances, so hasNext already knows whether
 * another ordering exists. Equal elements count as distinct, and an empty list yields one empty
 * ordering.
 */
package net.selvoza.android.rightprime.permutation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * permutes a list
 *
 */
public class PermutationIterator implements Iterator {
	private boolean hasMore = true;
	private List items;
	private int size;
	private int[] indices;
	private int count;
	
	public PermutationIterator(final List items) {
		this(items, items.size());
	}
	
	private PermutationIterator(final List items, final int count) {
		this.items = items;
		this.size = items.size();
		this.count = count;
		assert(size >= count && count >= 0);
		
		indices = new int[size];
		for (int i = 0; i < size; i++){
			indices[i] = i;
		}
		
		reverseSuffix(count - 1);
	}
	
	private void reverseSuffix(final int begin) {
		for (int i = begin + 1, j = size - 1; i < j; i++, j--){
			int temp = indices[i];
			indices[i] = indices[j];
			indices[j] = temp;
		}
	}
	
	private void advance() {
		// Example for [0,3,2,1]: the pivot is 0, the smallest larger index to its right is 1,
		// swapping gives [1,3,2,0], and reversing the suffix gives [1,0,2,3].
		int i = size - 2; // pivot
		while (i >= 0 && indices[i] >= indices[i + 1]) {
			i--;
		}

		// No ascending pair is left, so the last ordering, with all indices descending, was just
		// returned.
		if (i < 0) {
			hasMore = false;
		} else {
			int j = i + 1;
			for (int k = i + 2; k < size; k++) {
				if (indices[k] < indices[j] && indices[k] > indices[i]) {
					j = k;
				}
			}
			int temp = indices[i];
			indices[i] = indices[j];
			indices[j] = temp;

			if (count - 1 > i) {
				reverseSuffix(i);
				reverseSuffix(count - 1);
			}
		}
	}

	public final List nextPermutation(){
		if (!hasMore) {
			throw new NoSuchElementException("no more elements");
		}

		List next = new ArrayList(count);
		for (int i = 0; i < count; i++) {
			next.add(items.get(indices[i]));
		}
		advance();
		return next;
	}

	public boolean hasNext() {
		return hasMore;
	}

	public Object next() {
		return nextPermutation();
	}

	public void remove() {
		throw new UnsupportedOperationException();
	}
}
