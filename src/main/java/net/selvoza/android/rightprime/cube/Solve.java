/*
 * Records a cube solve as a concurrent sorted set of steps, together with its starting facelets,
 * scramble, current phase, progress and timing. Steps enter through addStep, which stamps the
 * current phase on each step, derives a nesting depth from the step before it and refuses
 * everything once progress reaches 100. addAlgorithm, addMoves and parseSolve build numbered move
 * steps on top of addStep. faceletsAt and faceletsAfter rebuild the cube at a given step by
 * replaying move steps onto the starting facelets. branch hands out snapshot copies, and
 * mergeBranch folds back the one with the fewest moves.
 */
package net.selvoza.android.rightprime.cube;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.selvoza.android.rightprime.settings.FaceTurn;
import net.selvoza.android.rightprime.settings.SolvePhase;
import net.selvoza.android.rightprime.settings.SolverMessageType;
import net.selvoza.android.rightprime.settings.SolverMethod;
import net.selvoza.android.rightprime.solver.CubeState;
import net.selvoza.android.rightprime.solver.algorithm.Algorithm;
import net.selvoza.android.rightprime.solver.algorithm.BasicAlgorithm;
import net.selvoza.android.rightprime.solver.algorithm.MutableAlgorithm;

/**
 * Elements are treated as SolveStep throughout, so add and every loop cast them; adding any other
 * object fails with ClassCastException.
 */
public class Solve extends ConcurrentSkipListSet implements SolveView{

	/**
	 * Group 1 is the move text (face, slice and rotation letters, 2, prime and whitespace). Group
	 * 2 is the label that follows any slashes. Group 1 is greedy, so a line of moves alone keeps
	 * them as moves; group 2 is reluctant and the pattern is anchored. For example,
	 * "R U R' U' //trigger" gives group 1 "R U R' U' " and group 2 "trigger".
	 */
	private static Pattern algorithmPattern = Pattern.compile("^([DUFBLRdfublrwEMSyxz2'\\s]*)[/\\\\]*?([\\p{L}\\p{M}\\p{N}\\p{Zs}\\p{S}\\p{Pd}\\p{Ps}\\p{Pe}\\p{Pc}\\p{Pi}\\p{Pf}]*?)$");

	/**
	 * Only positive values are accepted, through setPageSize.
	 */
	private int pageSize = 25;

	/**
	 * setMaxLength ignores any value of 500 or less, so this stays above 500.
	 */
	private int maxLength = 20000;

	/**
	 * Copied onto every step that addStep accepts; setState never sets it to null.
	 */
	private SolvePhase state;

	private String[] scramble;

	private String name;

	/**
	 * Starting cube state that faceletsAt replays moves onto; it is set from a scramble or passed
	 * in directly, and setFacelets rejects null and empty values.
	 */
	private String facelets;

	private SolverMethod method;

	/**
	 * Created on the first branch call and dropped once mergeBranch has merged a branch.
	 */
	private List branches;

	private Long startTime;

	/**
	 * Stays null until progress first reaches 100, and getElapsedTime measures against the current
	 * time until then.
	 */
	private Long endTime;

	/**
	 * Kept within 0 to 100; once it reaches 100 it is frozen and the solve counts as complete.
	 */
	private int progress;

	@Override
	public final SolvePhase getState() {
		return state;
	}

	@Override
	public final String[] getScramble() {
		return scramble;
	}

	@Override
	public final String getName() {
		return name;
	}

	/**
	 * No facelets are set here, so faceletsAt returns null while the set is empty and throws once
	 * it has steps.
	 */
	public Solve(){
		this.resetStartTime();
		this.method = SolverMethod.UNKNOWN;
	}

	public Solve(String facelets){
		super();
		this.resetStartTime();
		this.method = SolverMethod.UNKNOWN;
		this.setFacelets(facelets);
	}

	public Solve(Comparator comparator){
		super(comparator);
		this.resetStartTime();
		this.method = SolverMethod.UNKNOWN;
	}

	/**
	 * A null or empty scramble leaves both scramble and facelets unset; an invalid move throws
	 * IllegalArgumentException.
	 */
	public Solve(String[] scramble){
		super();
		this.resetStartTime();
		this.method = SolverMethod.UNKNOWN;
		this.applyScramble(scramble);
	}
	
	/**
	 * Every move is checked before anything is assigned, so a rejected scramble leaves the current
	 * scramble and facelets unchanged.
	 */
	private void applyScramble(String[] scrambleMoves) {
		if (scrambleMoves == null || scrambleMoves.length == 0){
			return;
		}

		for (String move : scrambleMoves){
			if (!FaceTurn.isValid(move)){
				throw new IllegalArgumentException("invalid move in scramble");
			}
		}

		scramble = scrambleMoves;

		/*
		 * apply moves to facelets
		 */
		CubeState cube = new CubeState();
		// The facelets come from applying the scramble to a new CubeState, not from any earlier
		// facelets of this solve.
		cube.applyMoves(scramble);

		this.setFacelets(cube.toFaceletString());


	}

	/**
	 * Walks from the highest-ordered step backwards and returns the move number of the latest move
	 * step, or -1 when there is none, so the first move gets number 0.
	 */
	private int lastMoveNumber(){

		Iterator<SolveStep> iterator = descendingIterator();

		while (iterator.hasNext()){

			SolveStep entry = iterator.next();

			if (entry.isMove()){

				return entry.getMoveNumber();

			}
		}

		return -1;
	}

	/**
	 * A comment is added only when the current phase carries a solved-entry type.
	 */
	@Override
	public final void addComment() {
		if (state != null){
			Integer solvedTypeRes = state.getSolvedTypeRes();
			if (solvedTypeRes != null){
				StepEntry entry = new StepEntry(this);
				entry.setSolvedTypeRes(solvedTypeRes);
				entry.setType(SolverMessageType.COMMENT);
				this.addStep(entry);
			}
		}
	}

	@Override
	public final int countMoves() {

		SolverMessageType entryType = SolverMessageType.MOVE;

		if (entryType == null){
			throw new RuntimeException("can't pass null entrytype");
		}

		// Collecting into a set with the same comparator means steps that the comparator treats as
		// equal are counted once.
		ConcurrentSkipListSet entries = new ConcurrentSkipListSet(this.comparator());

		if (this.size() == 0){
			return entries.size();
		}

		for (SolveStep entry : (Iterable<SolveStep>) this){

			if (entryType.equals(entry.getType())){
				entries.add(entry);
			}

		}

		return entries.size();
	}

	@Override
	public final SolveStep getSelectedEntry() {

		if (size() == 0){
			return null;
		}

		// Returns the first selected step in set order; selectMoveIndex keeps at most one
		// selected.
		for (SolveStep entry : (Iterable<SolveStep>) this){
			if (entry.isSelected()){
				return entry;
			}
		}

		return null;

	}

	public final void clearSelection(){

		if (size() == 0){
			return;
		}

		for (SolveStep entry : (Iterable<SolveStep>) this){
			entry.setSelected(false);
		}
	}

	@Override
	public final void normalizeAlgorithms() {
		Algorithm algorithm = null;
		for (SolveStep entry : (Iterable<SolveStep>) this){

			if (entry.getAlgorithm() != null && !(entry.getAlgorithm() instanceof MutableAlgorithm)){

				if (algorithm == null || !algorithm.equals(entry.getAlgorithm())){
					algorithm = new BasicAlgorithm(entry.getAlgorithm());
				}

				entry.setAlgorithm(algorithm);

			}
		}
	}

	@Override
	public final SolveView branch() {

		SolveView snapshot = new SolveSnapshot(this);

		if (branches == null){
			branches = new ArrayList();
		}

		branches.add(snapshot);

		return snapshot;

	}

	@Override
	public final void mergeBranch() {

		SolveView elegibleBranch = null;

		if (branches != null){

			Iterator branchIt = branches.iterator();

			int lowestScore = Integer.MAX_VALUE;

			while (branchIt.hasNext()){

				SolveView snapshot = (SolveView) branchIt.next();

				int moveCount = snapshot.countMoves();

				if (moveCount < lowestScore){

					lowestScore = moveCount;

					elegibleBranch = snapshot;
				}
			}
		}

		if (elegibleBranch != null){

			Collection newMoves = new HashSet();

			Iterator<SolveStep> iter = elegibleBranch.iterator();

			while (iter.hasNext()){

				SolveStep entry = iter.next();

				// Only steps not already present by set ordering are taken, so steps the branch
				// copied from this solve are not added twice.
				if (!this.contains(entry)){
					newMoves.add(entry);
				}

			}

			// A null branch phase is ignored by setState and the current phase stays.
			this.setState(elegibleBranch.getState());

			// addAll bypasses addStep, so merged steps keep their own phase and depth and are
			// added even when this solve is already complete.
			this.addAll(newMoves);

			branches = null;

		}
	}

	@Override
	public void markSolved() {
		StepEntry entry = new StepEntry(this);
		entry.setType(SolverMessageType.SOLVED);
		this.addStep(entry);
		setProgress(100);
	}

	@Override
	public void setProgress(int percent) {
		if (progress != 100){


			if (percent > 100){
				progress = 100;
			} else if (percent < 0){
				progress = 0;
			} else {
				progress = percent;
			}

			if (progress == 100){
				endTime = System.currentTimeMillis();
			}
		}
	}

	protected void setFacelets(String facelets) {

		if (facelets == null || facelets.length() == 0){
			throw new IllegalArgumentException("can't set null facelets");
		}

		this.facelets = facelets;

	}

	@Override
	public final void addEntry(SolverMessageType type) {

		StepEntry entry = new StepEntry(this);

		entry.setType(type);

		this.addStep(entry);

		this.setProgress(100);

	}

	@Override
	public final void setState(SolvePhase value) {

		if (value == null){
			return;
		}

		state = value;
	}

	public final void setMethod(SolverMethod method) {
		this.method = method;
	}

	@Override
	public void addListener(SolveListener listener) {
	}

	@Override
	public final void addAlgorithm(Algorithm algorithm) {

		// Null algorithms and algorithms without moves add nothing.
		if (algorithm == null || algorithm.getMoves() == null || algorithm.getMoves().length == 0){
			return;
		}

		MutableAlgorithm elegibleAlgorithm;

		// Enum constants and non-mutable algorithms are wrapped in a new BasicAlgorithm; any other
		// mutable algorithm is attached as the same object to every step it produces.
		if (!algorithm.getClass().isEnum() && algorithm instanceof MutableAlgorithm){
			elegibleAlgorithm = (MutableAlgorithm) algorithm;
		} else {
			elegibleAlgorithm = new BasicAlgorithm(algorithm);
		}

		int moveIndex;

		String[] moveMnemonics = elegibleAlgorithm.getMoves();

		for (String move : moveMnemonics){

			if (move == null){
				continue;
			}

			// Null entries and unknown mnemonics are skipped silently here, whereas addMoves
			// throws on an unknown mnemonic.
			FaceTurn elegibleMove = FaceTurn.fromMnemonic(move);

			if (elegibleMove != null){

				StepEntry newEntry = new StepEntry(this);

				newEntry.setAlgorithm(elegibleAlgorithm);

				newEntry.setMove(elegibleMove);

				newEntry.setType(SolverMessageType.MOVE);

				/*
				 * get the moveIndex + 1 and add it
				 */
				moveIndex = lastMoveNumber() + 1;

				newEntry.setMoveNumber(moveIndex);

				this.addStep(newEntry);
			}

		}
	}

	public final void setScramble(String[] scramble) {
		this.scramble = scramble;
	}

	/*
	 * provides logic for adding an entry
	 * 
	 * @return true if the entry was added, false if not
	 */
	public synchronized boolean addStep(SolveStep entry){

		if (entry == null){
			return false;
		}

		if (isComplete()){
			return false;
		}

		entry.setState(state);

		if (entry != null && entry.getIndex() > 0){

			SolveStep previousEntry = getEntry(entry.getIndex() - 1);


			if (previousEntry != null){

				Algorithm previousEntryAlgorithm = previousEntry.getAlgorithm();

				int newDepth = previousEntry.getDepth() + 1;

				if (previousEntryAlgorithm != null){

					if (previousEntryAlgorithm == entry.getAlgorithm()){
						newDepth = previousEntry.getDepth();
					}

				} else {

					if (previousEntry.getState() != null){

						if (previousEntry.getState() == entry.getState()){

							newDepth = previousEntry.getDepth();

						}

					}

				}

				entry.setDepth(newDepth);

			}

		}

		// Returns false when the set already holds a step that the comparator treats as equal.
		return super.add(entry);
	}

	@Override
	public boolean add(Object entry){
		return addStep((SolveStep) entry);
	}

	@Override
	public boolean addAll(Collection entries){
		boolean contentsChanged = false;
		Iterator it = entries.iterator();
		while (it.hasNext()){
			if (super.add(it.next())){
				contentsChanged = true;
			}
		}
		return contentsChanged;
	}

	@Override
	public void selectMoveIndex(int value) {

		if (value < 0 || size() == 0){
			return;
		}

		if (value > size()){
			return;
		}
		for (SolveStep entry : (Iterable<SolveStep>) this){

			if (value == entry.getIndex()){
				entry.setSelected(true);
			} else {
				entry.setSelected(false);
			}

		}

	}

	public final void setName(String name) {
		this.name = name;
	}

	/**
	 * All moves share one BasicAlgorithm that grows as each move is appended. An unknown mnemonic
	 * throws only after the earlier moves have already been added.
	 */
	public final void addMoves(String[] moves) {
		if (moves == null || moves.length == 0){
			return;
		}
		/*
		 * one unlabelled BasicAlgorithm collects all the moves
		 */

		BasicAlgorithm algorithm = new BasicAlgorithm();

		for (String move : moves){

			if (move == null || move.length() == 0){
				continue;
			}

			FaceTurn faceTurn = FaceTurn.fromMnemonic(move);

			if (faceTurn == null){
				throw new IllegalArgumentException("invalid move mnemonic?!");
			}

			algorithm.addMove(faceTurn);

			StepEntry newEntry = new StepEntry(this);

			newEntry.setAlgorithm(algorithm);

			newEntry.setMove(faceTurn);

			newEntry.setType(SolverMessageType.MOVE);

			int moveIndex = lastMoveNumber() + 1;

			newEntry.setMoveNumber(moveIndex);

			this.addStep(newEntry);
		}
	}

	public final void setMaxLength(int maxLength) {
		// Values of 500 or less are ignored and the previous limit stays.
		if (maxLength > 500){
			this.maxLength = maxLength;
		}
	}

	/**
	 * The first line must hold the scramble moves and each later line becomes one algorithm with
	 * an optional label after slashes. For example, "F R //scramble" followed by "R U R' U'
	 * //trigger" applies the scramble F R and adds a four-move algorithm labelled trigger. Any
	 * line that fails the pattern rejects the whole string silently.
	 */
	public final void parseSolve(String solveString) {

		if (solveString == null || solveString.length() == 0){
			return;
		}

		/*
		 * test the entire string with regex
		 */

		boolean isValid = false;

		// Lines are split on both LF and CRLF endings.
		String[] lines = solveString.split("\\r?\\n");


		/*
		 * Test scramble string is correctly formatted
		 */
		Matcher matcher = algorithmPattern.matcher(lines[0]);

		// A first line with no move letters is rejected before the remaining lines are checked.
		if (matcher.find() && 
				matcher.group(1) != null && matcher.group(1).trim().length() != 0){

			/*
			 * running a SECOND test here
			 */

			for (String line : lines){
				Matcher test = algorithmPattern.matcher(line);
				// Every line must match the whole pattern, not just contain a match.
				if (!test.matches()){
					isValid = false;
					break;
				} else {
					isValid = true;
				}


			}

		}



		if (isValid){

			lines = solveString.split("\\r?\\n");

			for (int idx = 0; idx < lines.length; idx++){

				String line = lines[idx];

				matcher = algorithmPattern.matcher(line);

				if (!matcher.find()){
					throw new IllegalStateException("couldn't parse solve string moments after regex validated it?");
				}

				String moveText = matcher.group(1);

				String[] moves = new String[0];

				if (moveText != null){
					moves = FaceTurn.splitMoves(moveText);
				}

				String label = matcher.group(2);

				if (idx == 0){
					if (moveText == null){
						throw new IllegalStateException("couldn't find scramble moves moments after regex validated the solve string");
					}
					// applyScramble can still throw IllegalArgumentException here when a move
					// passes the pattern but not FaceTurn.isValid.
					this.applyScramble(moves);
				} else {
					BasicAlgorithm algorithm;
					// A label-only line produces an algorithm with no moves, which addAlgorithm
					// skips when its move list is null or empty.
					if (moveText == null || moveText.trim().length() == 0){
						algorithm = new BasicAlgorithm();
						algorithm.setLabel(label);
					} else {
						algorithm = new BasicAlgorithm(moveText, label);
					}
					this.addAlgorithm(algorithm);
				}
			}
		}
	}

	/**
	 * Compares the other solve's facelets against this one's. When the other has none, the result
	 * is 0 only if both facelets and both methods are null.
	 */
	@Override
	public int compareTo(Object object){

		int retVal = -1;

		if (object != null){

			SolveView solve = (SolveView) object;

			if (solve.getFacelets() == null){

				if (facelets == null){

					if (solve.getMethod() == null){

						if (this.getMethod() == null){

							retVal = 0;

						}

					} else {

						retVal = solve.getMethod().compareTo(this.getMethod());

					}
				}

			} else {

				// The other solve's facelets are compared against these, so when the other string
				// sorts later the result is positive.
				retVal = solve.getFacelets().compareTo(facelets);
			}

		}
		return retVal;
	}

	public int getIntervalMillis(){
		return 0;
	}

	public final void setPageSize(int value){
		if (value > 0){
			this.pageSize = value;
		}
	}

	@Override
	public final CubeState faceletsAt(int moveIndex){

		CubeState cube;

		if (size() != 0) {

			if (moveIndex < 0 || moveIndex > size()) {
				throw new IllegalArgumentException(
						"you must send a proper entry id");
			}

			if (facelets == null) {
				throw new IllegalStateException(
						"faceletsStart must be set in order to calculate move facelets");
			}

			SolveStep target = getEntry(moveIndex);

			if (target == null) {
				throw new IllegalArgumentException("no such move exists");
			}

			cube = new CubeState(facelets
					);

			for (SolveStep entry : (Iterable<SolveStep>) this) {

				if (entry.getIndex() >= moveIndex) {
					break;
				}

				if (entry.isMove()) {

					cube.applyRotation(entry.getMove());

				}
			}

		} else {

			cube = (facelets == null) ? null : new CubeState(facelets);

		}

		return cube;

	}

	@Override
	public void notifyChanged() {
	}

	/**
	 * Equality needs matching steps, start time, facelets and method. Facelets and method must be
	 * non-null here and in hashCode.
	 */
	@Override
	public boolean equals(Object obj){
		
		boolean does = true;
		
		if (this == obj) {
			does = true;
		} else if (!(obj instanceof SolveView)) {
			does = false;
		} else if (!super.equals(obj)) {
			does = false;
		} else {
			
			final SolveView other = (SolveView) obj;

			if (!getStartTime().equals(other.getStartTime())) {
				does = false;
			} else if (!facelets.equals(other.getFacelets())){
				does = false;
			} else if (!getMethod().equals(other.getMethod())){
				does = false;
			}
			
		}
		
		return does;
		
	}


	@Override
	public final CubeState faceletsAfter(int moveIndex) {

		CubeState cube;

		String facelets = faceletsAt(moveIndex).getFacelets();

		if (facelets == null || facelets.length() == 0) {
			
			throw new IllegalStateException("Failed to get facelets before move");
		
		}

		SolveStep target = getEntry(moveIndex);

		if (target == null) {
		
			throw new IllegalArgumentException("no such move exists");
		
		}

		cube = new CubeState(facelets);

		if (target.isMove()) {

			cube.applyRotation(target.getMove());
		
		}

		return cube;

	}


	@Override
	public final SolveStep getEntry(int index) {

		if (index < 0 || index > size()) {
			return null;
		}

		int idx = 0;

		SolveStep found = null;

		Iterator iterator = this.iterator();

		while (iterator.hasNext()) {

			SolveStep entry = (SolveStep) iterator.next();

			if (idx == index) {
				found = entry;
				break;
			}
			idx += 1;

		}

		if (found == null) {
			throw new IndexOutOfBoundsException("no such entry : " + index
					+ " element count is " + size());
		}

		return found;

	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + method.hashCode();
		result = prime * result + startTime.hashCode();
		result = prime * result + facelets.hashCode();
		return result;
	}

	@Override
	public void playBack() {
	}

	@Override
	public void play() {
	}

	@Override
	public void pause() {
	}

	@Override
	public final int getLastIndex(){
		
		if (size() == 0){
			return -1;
		}

		SolveStep lastEntry = (SolveStep) this.last();

		return (lastEntry != null) ? lastEntry.getIndex() : -1;

	}
	
	
	public final int getProgress() {
		return progress;
	}
	
	public final long getElapsedTime(){
		
		if (endTime == null){
			
			return System.currentTimeMillis() - startTime;
			
		} else {
			return this.endTime - this.startTime;
			
		}
		
	}
	
	@Override
	public boolean isComplete() {
		return progress == 100;
	}
	

	@Override
	public final boolean hasSolvedStep() {
		
		
		for (SolveStep step : (Iterable<SolveStep>) this){
			
			if (SolverMessageType.SOLVED.equals(step.getType())){
				return true;
			}
			
		}
		
		return false;
		
	}

	@Override
	public final String getMoveString() {

		StringBuffer moveString = new StringBuffer();

		for (SolveStep step : (Iterable<SolveStep>) this){

			if (step.isMove() && step.getMove() != null){

				moveString.append(step.getMove().getMnemonic()).append(" ");

			}
		}

		return moveString.toString();

	}

	@Override
	public String toString(){
		
		StringBuilder solveString = new StringBuilder();
		
		
		if (scramble != null){
			
			for (String move : scramble){
				solveString.append(move).append(" ");
			}
			
			solveString.append("//scramble\n");
		
		} else {
			
			solveString.append("//no scramble\n");
			
		}
		
		Algorithm last = null;
		
		for (SolveStep entry : (Iterable<SolveStep>) this){
			
			// last is taken from the first entry that has an algorithm, so leading entries without
			// one do not start a group.
			if (last == null){
				
				last = entry.getAlgorithm();
				
			}
			
			if (entry.getAlgorithm() != null && !entry.getAlgorithm().equals(last)){
				
				solveString.append("//").append(last.getLabel()).append("\n");
				
				last = entry.getAlgorithm();
				
			}
			
			if (entry.isMove()){
				solveString.append(entry.getMove().getMnemonic());
				solveString.append(" ");
				
			}
			
		}
		
		// The final group gets a closing label only when that label is non-empty, so unlabelled
		// trailing moves end without a newline.
		if (last != null){
			
			if (last.getLabel() != null && last.getLabel().length() > 0){
				
				solveString.append("//").append(last.getLabel()).append("\n");
				
			}
			
		}
		
		
		return solveString.toString();
		
	}
	
	@Override
	public int getMaxLength() {
		return maxLength;
	}
	
	@Override
	public int getPageSize() {
		return pageSize;
	}
	
	@Override
	public Long getStartTime() {
		return startTime;
	}
	
	protected final void resetStartTime(){
		this.startTime = System.currentTimeMillis();
	}

	@Override
	public SolverMethod getMethod() {
		return method;
	}
	
	@Override
	public final String getFacelets(){
		return facelets;
	}

}
