package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's Fragment: a framework android.app.Fragment whose lifecycle
 * methods call the shrunk names the app overrides.
 */
public class Fragment extends android.app.Fragment {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        a(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        f(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        a(view, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        h(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        r();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        y();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        a(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return a(item);
    }

    /** onAttach */
    public void a(Context context) {
    }

    /** onCreate */
    public void f(Bundle savedInstanceState) {
    }

    /** onCreateView */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** onViewCreated */
    public void a(View view, Bundle savedInstanceState) {
    }

    /** onSaveInstanceState */
    public void h(Bundle outState) {
    }

    /** onResume */
    public void r() {
    }

    /** onDestroy */
    public void y() {
    }

    /** onCreateOptionsMenu */
    public void a(Menu menu, MenuInflater inflater) {
    }

    /** onOptionsItemSelected */
    public boolean a(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /** setArguments */
    public void b(Bundle args) {
        setArguments(args);
    }

    /** getArguments */
    public Bundle d() {
        return getArguments();
    }

    /** getActivity */
    public Activity h() {
        return getActivity();
    }

    /** getContext */
    public Context f() {
        return getContext();
    }

    /** getString */
    public String a(int resId) {
        return getString(resId);
    }

    /** setHasOptionsMenu */
    public void b(boolean hasMenu) {
        setHasOptionsMenu(hasMenu);
    }
}
