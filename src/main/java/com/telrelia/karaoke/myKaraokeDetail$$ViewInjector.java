/*
 * Binds the nine annotated view fields of myKaraokeDetail to the views in its layout, and clears
 * them again. ButterKnife.inject in onCreate runs inject after setContentView; reset sets the same
 * fields back to null.
 */
package com.telrelia.karaoke;

import android.view.View;

import butterknife.ButterKnife;

/** Finds the views for the fields of myKaraokeDetail annotated with InjectView. */
@SuppressWarnings("unchecked")
public class myKaraokeDetail$$ViewInjector<T extends myKaraokeDetail> implements ButterKnife.Injector<T> {
  /**
   * Each field gets a required lookup by id and then a cast to the field's declared type. The
   * quoted description names the field in the error raised when an id is missing from source or
   * the view has the wrong type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_mykaraoke, "field 'img'");
    target.img = finder.castView(view, R.id.img_mykaraoke, "field 'img'");
    view = finder.findRequiredView(source, R.id.marec, "field 'titre'");
    target.titre = finder.castView(view, R.id.marec, "field 'titre'");
    view = finder.findRequiredView(source, R.id.remove, "field 'remove'");
    target.remove = finder.castView(view, R.id.remove, "field 'remove'");
    view = finder.findRequiredView(source, R.id.share, "field 'share'");
    target.share = finder.castView(view, R.id.share, "field 'share'");
    view = finder.findRequiredView(source, R.id.buttonsend, "field 'send'");
    target.send = finder.castView(view, R.id.buttonsend, "field 'send'");
    view = finder.findRequiredView(source, R.id.textsift, "field 'textsift'");
    target.textsift = finder.castView(view, R.id.textsift, "field 'textsift'");
    view = finder.findRequiredView(source, R.id.framenote, "field 'framenote'");
    target.framenote = finder.castView(view, R.id.framenote, "field 'framenote'");
    view = finder.findRequiredView(source, R.id.textnote, "field 'textnote'");
    target.textnote = finder.castView(view, R.id.textnote, "field 'textnote'");
    view = finder.findRequiredView(source, R.id.textinfonote, "field 'txtinfonote'");
    target.txtinfonote = finder.castView(view, R.id.textinfonote, "field 'txtinfonote'");
  }

  /**
   * Nulls the same fields that inject set, so the activity stops holding those views.
   */
  @Override public void reset(T target) {
    target.img = null;
    target.titre = null;
    target.remove = null;
    target.share = null;
    target.send = null;
    target.textsift = null;
    target.framenote = null;
    target.textnote = null;
    target.txtinfonote = null;
  }
}
