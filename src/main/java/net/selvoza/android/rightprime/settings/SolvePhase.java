/*
 * Lists solve stages, each pairing a full title string resource with a short one, and maps groups
 * of stages to a string naming what they finished. Several stages share a short title, so a short
 * title cannot be traced back to a single stage.
 */
package net.selvoza.android.rightprime.settings;

import java.util.EnumSet;

import net.selvoza.android.rightprime.R;

public enum SolvePhase {
	UNKNOWN(R.string.phase_unknown, R.string.phase_unknown),
	THINKING(R.string.phase_thinking, R.string.phase_unknown),
	SCRAMBLING(R.string.phase_scramble, R.string.phase_unknown),
	INSPECTION(R.string.phase_inspection, R.string.phase_inspection_short),

	CROSS(R.string.phase_cross, R.string.phase_cross_short),
	CROSS_FRONT(R.string.phase_cross_front, R.string.phase_cross_short),
	CROSS_LEFT(R.string.phase_cross_left, R.string.phase_cross_short),
	CROSS_BACK(R.string.phase_cross_back, R.string.phase_cross_short),
	CROSS_RIGHT(R.string.phase_cross_right, R.string.phase_cross_short),
	CHOOSE_FACE(R.string.phase_rotate_to_face, R.string.phase_cross_short),

	F2L_DLF(R.string.phase_f2l_dlf, R.string.phase_f2l_corners),
	F2L_DBL(R.string.phase_f2l_dbl, R.string.phase_f2l_corners),
	F2L_DRB(R.string.phase_f2l_drb, R.string.phase_f2l_corners),
	F2L_DRF(R.string.phase_f2l_drf, R.string.phase_f2l_corners),
	F2L_EDGE_AUF(R.string.phase_f2l_auf, R.string.phase_f2l_auf_short),
	/**
	 * This stage reuses the inspection short title rather than an F2L one.
	 */
	F2L_EDGE_WHOLECUBE(R.string.phase_f2l_wholecube, R.string.phase_inspection_short),
	F2L_EDGE_FL(R.string.phase_f2l_fl, R.string.phase_f2l_edges),
	F2L_EDGE_BL(R.string.phase_f2l_bl, R.string.phase_f2l_edges),
	F2L_EDGE_BR(R.string.phase_f2l_br, R.string.phase_f2l_edges),
	F2L_EDGE_FR(R.string.phase_f2l_fr, R.string.phase_f2l_edges),
	F2L_FL_SLOT(R.string.phase_f2l_fl_slot, R.string.phase_f2l_fl_slot_short),
	F2L_LB_SLOT(R.string.phase_f2l_lb_slot, R.string.phase_f2l_lb_slot_short),
	F2L_RB_SLOT(R.string.phase_f2l_rb_slot, R.string.phase_f2l_rb_slot_short),
	F2L_FR_SLOT(R.string.phase_f2l_fr_slot, R.string.phase_f2l_fr_slot_short),

	OLL(R.string.phase_oll, R.string.phase_oll_short),
	PLL(R.string.phase_pll, R.string.phase_pll_short),
	AUF(R.string.phase_auf, R.string.phase_auf_short);

	/**
	 * String resource ids, set once in the constructor and read through getTitleRes and
	 * getShortTitleRes.
	 */
	private int titleRes;
	private int shortTitleRes;

	private SolvePhase(int titleRes, int shortTitleRes) {
		this.titleRes = titleRes;
		this.shortTitleRes = shortTitleRes;
	}

	public final int getTitleRes() {
		return titleRes;
	}

	public final int getShortTitleRes() {
		return shortTitleRes;
	}

	/**
	 * Returns null for stages outside the listed groups, such as UNKNOWN, INSPECTION, CROSS,
	 * CHOOSE_FACE or AUF, so callers must check before resolving the string. The four cross edges
	 * and the four F2L edges both give the edge-solved string.
	 */
	public final Integer getSolvedTypeRes() {
		if (EnumSet.of(CROSS_FRONT, CROSS_LEFT, CROSS_BACK, CROSS_RIGHT).contains(this))
			return R.string.entry_type_edge_solved;
		if (EnumSet.of(F2L_DLF, F2L_DBL, F2L_DRB, F2L_DRF).contains(this))
			return R.string.entry_type_corner_solved;
		if (EnumSet.of(F2L_EDGE_FL, F2L_EDGE_BL, F2L_EDGE_BR, F2L_EDGE_FR).contains(this))
			return R.string.entry_type_edge_solved;
		if (EnumSet.of(F2L_FL_SLOT, F2L_LB_SLOT, F2L_RB_SLOT, F2L_FR_SLOT).contains(this))
			return R.string.entry_type_slot_solved;
		if (EnumSet.of(OLL).contains(this))
			return R.string.entry_type_oll_solved;
		if (EnumSet.of(PLL).contains(this))
			return R.string.entry_type_pll_solved;
		return null;
	}
}
