package app.launcher;

import java.util.Arrays;

public class InterpolatedCurve {
	public float[] periods = new float[0];
	public int size;
	public double[] pos = new double[0], cumulative;

	/**
	 * Integrates a period that changes linearly between neighbouring points, with the input
	 * clamped to [0, 1]. Example: pos [0, 1], periods [1, 3], d 0.5 gives 0.5 + 0.25 = 0.75.
	 */
	public double integrate(double d) {
		if (d < 0) {
			d = 0;
		} else if (d > 1) {
			d = 1;
		}
		int binarySearch = Arrays.binarySearch(this.pos, d);
		// An exact hit on the first point returns 0; an exact hit on any later point returns the area up to it.
		if (binarySearch == 0) {
			return 0.0;
		}
		if (binarySearch > 0) {
			return this.cumulative[binarySearch];
		}
		int i = (-binarySearch) - 1;
		int prev = i - 1;
		// the period difference is taken in float precision before widening
		double d2 = this.periods[i] - this.periods[prev];
		double d4 = this.pos[i];
		double d5 = d2 / (d4 - this.pos[prev]);
		return this.cumulative[prev] + (this.periods[prev] - (this.pos[prev] * d5)) * (d - this.pos[prev]) + (((d * d) - (this.pos[prev] * this.pos[prev])) * d5 / 2.0);
	}

	/**
	 * Inserts at the sorted position so pos stays ordered for binary search.
	 */
	public void addPoint(double d, float f) {
		int newLength = this.periods.length + 1;
		int binarySearch = Arrays.binarySearch(this.pos, d);
		if (binarySearch < 0) {
			binarySearch = (-binarySearch) - 1;
		}
		this.pos = Arrays.copyOf(this.pos, newLength);
		this.periods = Arrays.copyOf(this.periods, newLength);
		// Reallocated on every insert and refilled with the area up to each point.
		this.cumulative = new double[newLength];
		double[] dArr = this.pos;
		System.arraycopy(dArr, binarySearch, dArr, binarySearch + 1, (dArr.length - binarySearch) - 1);
		System.arraycopy(this.periods, binarySearch, this.periods, binarySearch + 1, (this.periods.length - binarySearch) - 1);
		this.pos[binarySearch] = d;
		this.periods[binarySearch] = f;
		for (int j = 1; j < newLength; j++) {
			this.cumulative[j] = this.cumulative[j - 1] + (((double) this.periods[j - 1] + this.periods[j]) / 2.0) * (this.pos[j] - this.pos[j - 1]);
		}
	}

	public String toString() {
		StringBuilder idOffset = ToastHelper.idOffset("pos =");
		idOffset.append(Arrays.toString(this.pos));
		idOffset.append(" period=");
		idOffset.append(Arrays.toString(this.periods));
		return idOffset.toString();
	}
}
