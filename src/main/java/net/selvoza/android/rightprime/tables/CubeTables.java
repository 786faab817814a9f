/*
 * Offers a linear search for a string in an array, beside a static initializer that runs once when
 * the class loads.
 */
package net.selvoza.android.rightprime.tables;

/**
 * Static cube lookup tables and a helper to search a String array.
 */
public final class CubeTables {
	
	static {
		final String[] faces = new String[] {"U", "D", "F", "B", "L", "R"};
		final int[][] whereX = new int[][] {
			{0,6},{0,7},{0,8},{0,3},{0,4},{0,5},{0,0},{0,1},{0,2},
			{5,0},{5,3},{5,6},{5,1},{5,4},{5,7},{5,2},{5,5},{5,8},
			{2,0},{2,3},{2,6},{2,1},{2,4},{2,7},{2,2},{2,5},{2,8},
			{1,0},{1,3},{1,6},{1,1},{1,4},{1,7},{1,2},{1,5},{1,8},
			{4,2},{4,1},{4,0},{4,5},{4,4},{4,3},{4,8},{4,7},{4,6},
			{3,0},{3,3},{3,6},{3,1},{3,4},{3,7},{3,2},{3,5},{3,8}
		};

		final String[] cubies = new String[] {"UF", "UR", "UB", "UL", "DF", "DR", "DB", "DL", "FR", "FL", "BR", "BL", 
			  "UFR", "URB", "UBL", "ULF", "DRF", "DFL", "DLB", "DBR"};
		final String[] cornerNames = new String[] {"@?", "@?", "@?", "@?", "@?", "@?", "@?", "@?", "@?", "@?", "@?", "@?", "@?", "@?", "@?", "@?", "@?", "@?", "@?", "@?"};

		final String[] corners1 = new String[] {"DF", "DR", "DL", "DB"};
		final String[] corners2 = new String[] {"DF", "DR", "DL", "DB", "DFL", "FL"};
		final String[] corners3 = new String[] {"DF", "DR", "DL", "DB", "DFL", "FL", "DLB", "BL"};
		final String[] corners4 = new String[] {"DF", "DR", "DL", "DB", "DFL", "FL", "DLB", "BL", "DBR", "BR"};
		final String[] corners7 = new String[] {"DF", "DR", "DL", "DB", "DFL", "FR", "FL", "DLB", "BL", "DBR", "BR", "DRF"};
		final String[] corners8 = new String[] {"DF", "DR", "DL", "DB", "DFL", "FL", "DLB", "BL", "DBR", "BR", "DFL", "FR"};
		
		final int[][] corners = new int[][] {{0,44},{0,6},{0,40},{0,9},{0,-1},{0,3},{0,48},{0,0},{0,36},{5,38},{5,4},{5,41},{5,25},{5,-1},{5,31},{5,53},{5,16},{5,66},{2,50},{2,1},{2,37},{2,27},{2,-1},{2,24},{2,57},{2,13},{2,54},{1,56},{1,12},{1,52},{1,21},{1,-1},{1,15},{1,60},{1,18},{1,64},{4,46},{4,10},{4,49},{4,34},{4,-1},{4,28},{4,61},{4,22},{4,58},{3,42},{3,7},{3,45},{3,30},{3,-1},{3,33},{3,65},{3,19},{3,62}};
	}
	
	
	
	
	/**
	 * Returns the position of the first element equal to valIWanted, or -1 when there is none or
	 * vals is null; with duplicates the earliest wins, so searching {"DF","DR","DF"} for "DF"
	 * gives 0.
	 */
	public static int indexOf(final String[] vals, final String valIWanted) {
		// -1 stays as the result when the loop finds nothing, including for an empty array.
		int retval = -1;
		
		if (null != vals) {
			for (int i = 0; i < vals.length; i++) {
				// A null target matches the first null element by reference; any other target is
				// compared with equals, so a null element never matches it and causes no
				// exception.
				if (null == valIWanted ? vals[i] == null : valIWanted.equals(vals[i])) {
					retval = i;
					break;
				}
			}
		}
		
		return retval;
	}
	
	
}
