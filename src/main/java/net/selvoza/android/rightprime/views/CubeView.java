package net.selvoza.android.rightprime.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import net.selvoza.android.rightprime.cube.SolveListener;
import net.selvoza.android.rightprime.cube.SolveStep;
import net.selvoza.android.rightprime.cube.SolveView;
import net.selvoza.android.rightprime.solver.CubeState;

/**
 * Draws the cube of a 54-letter facelet string (U, R, F, D, L, B blocks of nine) in 3-D, seen from
 * the front, right and top; with hints on, the hidden D, L and B faces float beside it. It turns
 * to the selected step of its solve and, in edit mode, a touch paints a sticker.
 * The model is right-handed: x to the right, y up, z toward the viewer; a cubie sits at -1, 0 or 1
 * on each axis.
 */
public class CubeView extends View implements SolveListener {
	private static final String SOLVED = "UUUUUUUUURRRRRRRRRFFFFFFFFFDDDDDDDDDLLLLLLLLLBBBBBBBBB";
	// outward normals of U, R, F, D, L, B
	private static final int[][] NORMALS = {{0, 1, 0}, {1, 0, 0}, {0, 0, 1}, {0, -1, 0}, {-1, 0, 0}, {0, 0, -1}};
	// the geometric axis (x 0, y 1, z 2) of each reference face
	private static final int[] AXES = {1, 0, 2, 1, 0, 2};
	// the view: turned about y, then tilted about x
	private static final float COS_Y = (float) Math.cos(-0.6), SIN_Y = (float) Math.sin(-0.6);
	private static final float COS_X = (float) Math.cos(0.45), SIN_X = (float) Math.sin(0.45);
	// how far the hint panels float from their faces
	private static final float HINT_OFFSET = 2.6f;
	// the cubie of each sticker: U seen from above with B at the top, D from below with F at the
	// top, the others with U at the top
	private static final int[][] CUBIES = new int[54][];
	static {
		for (int i = 0; i < 54; i++) {
			final int r = i % 9 / 3 - 1, c = i % 3 - 1;
			final int[][] cubie = {{c, 1, r}, {1, -r, -c}, {c, -r, 1}, {c, -1, -r}, {-1, -r, c}, {-c, -r, -1}};
			CUBIES[i] = cubie[i / 9];
		}
	}

	// the sign of each reference face's normal on its geometric axis
	static int[] axisDirections = {1, 1, 1, -1, -1, -1};

	AnimationHandler handler;
	double rotationAngle;
	boolean animating;
	int rotationAxis;
	int rotationSlice;
	char[] facelets = SOLVED.toCharArray();
	Set<AlgorithmListener> listeners = new HashSet<AlgorithmListener>();
	int animationLength = 6;

	private SolveView timeline;
	// the step whose state is shown, -1 for the start
	private int shown = -1;
	private int[] colours = {Color.YELLOW, Color.WHITE, -14663472, -16740352, -40928, -3145728};
	private int bodyColour = Color.BLACK;
	private int backgroundColour = Color.LTGRAY;
	private boolean hintsEnabled = true;
	private boolean editMode;
	private int selectedColour;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	private final float[] point = new float[3];
	private float scale;
	// the sticker polygons of the last frame in drawing order, for hit-testing
	private final Polygon[] polygons = new Polygon[54];
	private final int[] polygonStickers = new int[54];
	private int polygonCount;

	public CubeView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		handler = new AnimationHandler(this);
	}

	public CubeView(final Context context) {
		super(context);
		handler = new AnimationHandler(this);
	}

	/**
	 * Turns the layers of the reference face axis (0-5: U, R, F, D, L, B) that slice names (1
	 * outer, 2 middle, 3 wide, 7 whole cube) a quarter clockwise seen from that face (turnType 1),
	 * a half (2 or 4) or a quarter anticlockwise (3). When the letters followed the centres and the
	 * front or down centre stays in place, they are then named after the centres again, as
	 * CubeState.toFaceletString writes them.
	 */
	static void applyTurn(final char[] f, final int axis, final int turnType, final int slice) {
		final int g = AXES[axis];
		// anticlockwise quarters about the positive geometric axis
		final int quarters = (turnType == 1 ? 3 : turnType == 3 ? 1 : 2) * (axisDirections[axis] > 0 ? 1 : 3) % 4;
		final char[] turned = f.clone();
		for (int i = 0; i < 54; i++) {
			if (inSlice(CUBIES[i], axis, slice)) {
				turned[stickerAt(turn(CUBIES[i], g, quarters), turn(NORMALS[i / 9], g, quarters))] = f[i];
			}
		}
		if ("URFDLB".equals(centres(f)) && (f[22] == turned[22] || f[31] == turned[31])) {
			final String centres = centres(turned);
			for (int i = 0; i < 54; i++) {
				turned[i] = "URFDLB".charAt(centres.indexOf(turned[i]));
			}
		}
		System.arraycopy(turned, 0, f, 0, 54);
	}

	private static String centres(final char[] f) {
		return new String(new char[] {f[4], f[13], f[22], f[31], f[40], f[49]});
	}

	private static boolean inSlice(final int[] cubie, final int axis, final int slice) {
		// layer 0 is the reference face, 1 the middle, 2 the opposite face: bits of slice
		return (slice >> (1 - cubie[AXES[axis]] * axisDirections[axis]) & 1) != 0;
	}

	private static int[] turn(final int[] v, final int g, final int quarters) {
		final int[] w = v.clone();
		final int a = (g + 1) % 3, b = (g + 2) % 3;
		for (int q = 0; q < quarters; q++) {
			final int t = w[a];
			w[a] = -w[b];
			w[b] = t;
		}
		return w;
	}

	/**
	 * The sticker on the given side of a cubie, or -1.
	 */
	private static int stickerAt(final int[] cubie, final int[] normal) {
		for (int j = 0; j < 54; j++) {
			if (Arrays.equals(CUBIES[j], cubie) && Arrays.equals(NORMALS[j / 9], normal)) {
				return j;
			}
		}
		return -1;
	}

	/**
	 * Projects a model point to the screen (point[0], point[1]) with its depth toward the viewer
	 * in point[2]. A point of the turning layer is first turned by rotationAngle about the positive
	 * geometric axis.
	 */
	private void project(float x, float y, float z, final boolean turning) {
		if (turning) {
			final float[] v = {x, y, z};
			final int a = (AXES[rotationAxis] + 1) % 3, b = (AXES[rotationAxis] + 2) % 3;
			final float c = (float) Math.cos(rotationAngle), s = (float) Math.sin(rotationAngle);
			final float va = v[a];
			v[a] = va * c - v[b] * s;
			v[b] = va * s + v[b] * c;
			x = v[0];
			y = v[1];
			z = v[2];
		}
		final float x1 = x * COS_Y + z * SIN_Y, z1 = -x * SIN_Y + z * COS_Y;
		point[0] = getWidth() / 2f + scale * x1;
		point[1] = getHeight() / 2f - scale * (y * COS_X - z1 * SIN_X);
		point[2] = y * SIN_X + z1 * COS_X;
	}

	private boolean isTurning(final int[] cubie) {
		return animating && inSlice(cubie, rotationAxis, rotationSlice);
	}

	private boolean isFacing(final int[] cubie, final int side, final boolean turning) {
		final int[] n = NORMALS[side];
		project(n[0], n[1], n[2], turning);
		return point[2] > 0;
	}

	/**
	 * Draws one side of a cubie and its sticker if it has one; a hint (offset > 0) is moved out
	 * along its normal and stays still while a layer turns.
	 */
	private void drawSide(final Canvas canvas, final int[] cubie, final int side, final float offset) {
		final boolean turning = offset == 0 && isTurning(cubie);
		final int[] n = NORMALS[side];
		final int g = n[0] != 0 ? 0 : n[1] != 0 ? 1 : 2;
		final int sticker = stickerAt(cubie, n);
		final float[] u = new float[3], v = new float[3];
		u[(g + 1) % 3] = 1;
		v[(g + 2) % 3] = 1;
		final float[] centre = new float[3];
		for (int k = 0; k < 3; k++) {
			centre[k] = cubie[k] + n[k] * (0.5f + offset);
		}
		final float[] sizes = sticker < 0 ? new float[] {0.5f} : new float[] {0.5f, 0.42f};
		for (int s = 0; s < sizes.length; s++) {
			final int[] xs = new int[4], ys = new int[4];
			path.reset();
			for (int corner = 0; corner < 4; corner++) {
				final float du = (corner == 0 || corner == 3 ? sizes[s] : -sizes[s]);
				final float dv = (corner < 2 ? sizes[s] : -sizes[s]);
				project(centre[0] + du * u[0] + dv * v[0], centre[1] + du * u[1] + dv * v[1],
						centre[2] + du * u[2] + dv * v[2], turning);
				xs[corner] = Math.round(point[0]);
				ys[corner] = Math.round(point[1]);
				if (corner == 0) {
					path.moveTo(point[0], point[1]);
				} else {
					path.lineTo(point[0], point[1]);
				}
			}
			path.close();
			paint.setColor(s == 0 ? bodyColour : colours["UDFBLR".indexOf(facelets[sticker])]);
			canvas.drawPath(path, paint);
			if (s == 1) {
				polygons[polygonCount] = new Polygon(xs, ys);
				polygonStickers[polygonCount++] = sticker;
			}
		}
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		if (getBackground() == null) {
			canvas.drawColor(backgroundColour);
		}
		scale = Math.min(getWidth(), getHeight()) / (hintsEnabled ? 10.5f : 6.5f);
		polygonCount = 0;
		// the hidden stickers first, floating off their faces
		if (hintsEnabled) {
			for (int i = 0; i < 54; i++) {
				if (!isFacing(CUBIES[i], i / 9, false)) {
					drawSide(canvas, CUBIES[i], i / 9, HINT_OFFSET);
				}
			}
		}
		// then the cubies from the back: layer by layer along the turning axis, as the layers never
		// overlap each other, and by depth within a layer
		final int g = AXES[rotationAxis];
		final int[] unit = new int[3];
		unit[g] = 1;
		project(unit[0], unit[1], unit[2], false);
		final float towardViewer = point[2] > 0 ? 1 : -1;
		final int[][] cubies = new int[27][];
		final float[] keys = new float[27];
		for (int k = 0; k < 27; k++) {
			cubies[k] = new int[] {k % 3 - 1, k / 3 % 3 - 1, k / 9 - 1};
			project(cubies[k][0], cubies[k][1], cubies[k][2], isTurning(cubies[k]));
			keys[k] = cubies[k][g] * towardViewer * 10 + point[2];
			for (int j = k; j > 0 && keys[j - 1] > keys[j]; j--) {
				final float key = keys[j];
				keys[j] = keys[j - 1];
				keys[j - 1] = key;
				final int[] cubie = cubies[j];
				cubies[j] = cubies[j - 1];
				cubies[j - 1] = cubie;
			}
		}
		for (int k = 0; k < 27; k++) {
			for (int side = 0; side < 6; side++) {
				if (isFacing(cubies[k], side, isTurning(cubies[k]))) {
					drawSide(canvas, cubies[k], side, 0);
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		if (!editMode) {
			return super.onTouchEvent(event);
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// the front-most sticker under the finger; centres stay as they are
			for (int k = polygonCount - 1; k >= 0; k--) {
				if (polygons[k].contains(event.getX(), event.getY())) {
					if (polygonStickers[k] % 9 != 4) {
						facelets[polygonStickers[k]] = "UDFBLR".charAt(selectedColour);
						invalidate();
						handler.notifyListeners();
					}
					break;
				}
			}
		}
		return true;
	}

	/**
	 * Shows the selected step of the timeline: a single step forward or back is animated, any
	 * other jump is shown at once.
	 */
	private void showSelected() {
		final SolveStep entry = timeline == null ? null : timeline.getSelectedEntry();
		if (entry == null) {
			return;
		}
		final int selected = entry.getIndex();
		if (selected == shown + 1) {
			handler.rotateBackward(selected);
		} else if (selected == shown - 1) {
			handler.rotateForward(shown);
		} else if (selected != shown) {
			handler.removeCallbacksAndMessages(null);
			resetRotation();
			setFacelets(timeline.faceletsAfter(selected).toFaceletString());
		}
		shown = selected;
	}

	public final void setFacelets(final String newFacelets) {
		if (newFacelets != null) {
			facelets = newFacelets.toCharArray();
			invalidate();
		}
	}

	public final void resetRotation() {
		rotationAngle = 0;
		animating = false;
	}

	public final void prepareRotation(final int axis) {
		rotationAxis = axis;
	}

	public final void redraw() {
		invalidate();
	}

	public final void onTurnFinished() {
		// the turned facelets are already in place
	}

	public final SolveView getTimeline() {
		return timeline;
	}

	public final String getFacelets() {
		return new String(facelets);
	}

	public final String getCubeState() {
		return new String(facelets);
	}

	/**
	 * The same cube comes again on every resume and keeps what is shown; null keeps the facelets
	 * (an edited cube); a new cube shows its selected step, or its start.
	 */
	public final void setCube(final SolveView cube) {
		if (cube != null) {
			// a changed solve drops its listeners, so they are added again
			cube.addListener(this);
		}
		if (cube == timeline) {
			return;
		}
		timeline = cube;
		shown = -1;
		if (cube != null) {
			final SolveStep entry = cube.getSelectedEntry();
			if (entry == null) {
				handler.sendMessage(handler.obtainMessage(4, cube));
			} else {
				shown = entry.getIndex();
				setFacelets(cube.faceletsAfter(shown).toFaceletString());
			}
		}
	}

	/**
	 * Shows the moves applied to a solved cube.
	 */
	public final void setScramble(final String scramble) {
		final CubeState cube = new CubeState(SOLVED);
		cube.applyMoveSequence(scramble);
		setFacelets(cube.toFaceletString());
	}

	public final void setEditMode(final boolean edit) {
		editMode = edit;
		if (edit) {
			handler.notifyListeners();
		}
	}

	/**
	 * @param index 0-5 for the colours of U, D, F, B, L, R
	 */
	public final void setSelectedColour(final int index) {
		selectedColour = index;
	}

	/**
	 * @param newColours the colours of U, D, F, B, L, R
	 */
	public final void setFaceColours(final int[] newColours) {
		colours = newColours;
	}

	public final void setBodyColour(final int colour) {
		bodyColour = colour;
	}

	/**
	 * Painted only where there is no background drawable.
	 */
	public final void setCubeBackgroundColour(final int colour) {
		backgroundColour = colour;
	}

	public final void setHintsEnabled(final boolean enabled) {
		hintsEnabled = enabled;
	}

	public final void refresh() {
		invalidate();
	}

	public final void setAlgorithmListener(final AlgorithmListener listener) {
		listeners.add(listener);
	}

	@Override
	public final void onSolveStart() {
		// the view only follows the selected step
	}

	@Override
	public final void onSolveStop() {
		// the view only follows the selected step
	}

	@Override
	public final void onUpdate() {
		showSelected();
	}

	@Override
	public final void onReset() {
		showSelected();
	}
}
