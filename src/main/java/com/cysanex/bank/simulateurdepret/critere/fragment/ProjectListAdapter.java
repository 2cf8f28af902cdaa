package com.cysanex.bank.simulateurdepret.critere.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cysanex.bank.R;
import com.cysanex.bank.simulateurdepret.critere.data.ProjectItem;

import java.util.ArrayList;

/**
 * Adapter for the list of loan simulation projects.
 */
public class ProjectListAdapter extends BaseAdapter {

    /**
     * Context
     */
    public final Context context;

    /**
     * List of projects handled by listview
     */
    public final ArrayList<ProjectItem> projects;

    /**
     * Default constructor
     * @param context context
     * @param projects Projects to display
     */
    public ProjectListAdapter(Context context, ArrayList<ProjectItem> projects) {
        // The list is kept by reference. Later changes to it show up once notifyDataSetChanged()
        // is called.
        this.context = context;
        this.projects = projects;
    }

    /**
     * Build each row of the list
     *
     * @param position position
     * @param convertView view of the row to customize
     * @param parent parent view group
     * @return new view row
     */
    public final View buildRow(int position, View convertView, ViewGroup parent) {
        ProjectViewHolder holder;
        View view = convertView;

        // A recycled row already carries its holder in the tag, so findViewById runs only once per
        // inflated row.
        if (view == null) {
            // Inflating layout and init the view
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflating with a null parent means the row root's layout parameters from the XML are
            // not applied.
            view = inflater.inflate(R.layout.simulation_pret_critere_project_item, null);

            holder = new ProjectViewHolder();
            holder.projectName = (TextView) view.findViewById(R.id.projectName);
            view.setTag(holder);
        } else {
            holder = (ProjectViewHolder) view.getTag();
        }

        // Setting the project data in the view
        if (null != projects) {
            ProjectItem project = projects.get(position);
            // A null item leaves a recycled row showing the previous project's title and
            // holder.project.
            if (null != project) {
                holder.projectName.setText(project.title);
                holder.project = project;
            }
        }
        return view;
    }

    @Override
    public int getCount() {
        // A null list behaves as an empty one, so getView is never asked for a row.
        if (null != projects) {
            return projects.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (null != projects) {
            return projects.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids are not stable when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return buildRow(position, convertView, parent);
    }

    /**
     * Holder for a project row
     */
    public static class ProjectViewHolder {

        /**
         * Name of the project to display
         */
        public TextView projectName;

        /**
         * Project shown in the row
         */
        public ProjectItem project;
    }
}
