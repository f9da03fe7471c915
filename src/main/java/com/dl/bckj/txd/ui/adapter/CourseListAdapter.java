/*
 * Supplies course rows to a list through ViewBindingAdapter, binding each ApiCourse into the
 * shared CourseItemView presenter: image, name, institution, classification and stage prices. The
 * course list and the big classification name are both replaced by setters, and neither setter
 * refreshes the list.
 */
package com.dl.bckj.txd.ui.adapter;

import com.dl.bckj.txd.bean.ApiCourse;
import com.dl.bckj.txd.ui.page.CourseItemView;

import java.util.List;

/**
 * Course list rows. Inside one big classification the rows leave out their classification.
 */
public class CourseListAdapter extends ViewBindingAdapter<CourseItemView> {

	private List<ApiCourse> courses;
	/**
	 * Null means no big classification is chosen, so each row shows its own; once one is set, rows
	 * leave the classification blank.
	 */
	private String bigClassificationName;

	public CourseListAdapter(List<ApiCourse> courses) {
		super();
		setCourses(courses);
	}

	@Override
	protected Class<CourseItemView> getPresenterClass() {
		return CourseItemView.class;
	}

	@Override
	protected void bindItem(int position) {
		ApiCourse course = courses.get(position);
		presenter.loadImage(course.getCourseImage());
		presenter.setName(course.getCourseName());
		presenter.setInstitution(course.getInstitutionInfo());
		// Example: with the name null, a course in big classification X shows X; with any name
		// set, setClassification gets null.
		presenter.setClassification(bigClassificationName == null ? course.getBigClassificationsName() : null);
		presenter.setPrice(course.getStagePrices());
	}

	public void setCourses(List<ApiCourse> courses) {
		// Does not notify. The caller must refresh after replacing the list.
		this.courses = courses;
	}

	public void setBigClassificationName(String bigClassificationName) {
		this.bigClassificationName = bigClassificationName;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list draws no rows before data arrives.
		return courses == null ? 0 : courses.size();
	}

	@Override
	public Object getItem(int position) {
		return courses.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row position, so ids shift whenever the list changes.
		return position;
	}
}
