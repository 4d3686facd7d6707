/*
 * A presenter for a profile-edit screen. It keeps the edited name, phone, city id, e-mail and
 * uploaded avatar id in fields, validates them, and sends them to AppRepository. The setters only
 * record values and saveProfile reads all of them, so the view must push its input through the
 * setters before saving. A new avatarId is included only once uploadAvatar has succeeded. Every
 * network call here runs on the io scheduler, delivers on the Android main thread and is added to
 * the base class's disposables, and all results reach the screen through getViewState().
 */
package ru.cynetro.foodle.ui.profileedit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import ru.cynetro.foodle.data.remote.ApiException;
import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.domain.LocalizedStrings;
import ru.cynetro.foodle.model.BaseResponse;
import ru.cynetro.foodle.model.City;
import ru.cynetro.foodle.model.Profile;
import ru.cynetro.foodle.model.UploadImage;
import ru.cynetro.foodle.base.BasePresenter;
import ru.cynetro.foodle.util.ErrorHandler;
import ru.cynetro.foodle.util.FoodleExtensionsKt;

public final class ProfileEditPresenter extends BasePresenter<ProfileEditView> {
  private final AppRepository dataManager;
  private String name;
  private String phone;
  private String cityId;
  private String email;
  private final ErrorHandler errorHandler;
  private final LocalizedStrings resourceManager;
  /**
   * Holds the id of the last avatar that uploaded successfully, which saveProfile passes to
   * editProfile. It stays empty until an upload succeeds.
   */
  private String avatarId;
  /**
   * The largest avatar file, in megabytes, that uploadAvatar accepts. A file of exactly this size
   * is still accepted because the check is strictly greater-than.
   */
  private final int maxAvatarSizeMb = 5;
  /**
   * uploadAvatar divides by this value twice to turn a byte count into megabytes.
   */
  private final double bytesPerKb = 1024d;

  public ProfileEditPresenter(
      AppRepository dataManager, ErrorHandler errorHandler, LocalizedStrings resourceManager) {
    super();
    this.dataManager = dataManager;
    this.errorHandler = errorHandler;
    this.resourceManager = resourceManager;

    // The fields start as empty strings rather than null, so the length checks in saveProfile work
    // before any setter runs.
    this.name = "";
    this.phone = "";
    this.cityId = "";
    this.email = "";
    this.avatarId = "";
  }

  /**
   * Requests dataManager.deleteAvatar(). On success it hides loading and shows the avatar URL of
   * the returned Profile. On failure it passes the throwable and the current view to ErrorHandler.
   */
  public final void loadProfile() {
    // This is the same call showLoading makes, and it runs before the request is subscribed.
    getViewState().hideEmpty();
    CompositeDisposable disposables = getDisposables();
    disposables.add(
        dataManager
            .deleteAvatar()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                new Consumer<Profile>() {
                  public final void accept(Profile it) {
                    getViewState().hideLoading();
                    getViewState().showAvatar(it.getAvatar());
                  }
                },
                new Consumer<Throwable>() {
                  public final void accept(Throwable it) {
                    ErrorHandler handler = errorHandler;
                    ProfileEditView view = getViewState();
                    handler.handleError(view, it);
                  }
                }));
  }

  /**
   * Returns the phone after formatPhoneToServerFormat has converted it in setPhone, not the raw
   * text the user typed.
   */
  public final String getCurrentPhone() {
    return this.phone;
  }

  public final void hideLoading() {
    this.getViewState().hideLoading();
  }

  public final void onCityClicked() {
    this.getViewState().openCitySelection();
  }

  public final void setEmail(String rawEmail) {
    this.email = rawEmail;
  }

  public final void setName(String name) {
    this.name = name;
  }

  /**
   * The server-format phone is stored, so isPhoneValid measures the formatted length rather than
   * the typed one.
   */
  public final void setPhone(String rawPhone) {
    String formattedPhone = FoodleExtensionsKt.formatPhoneToServerFormat(rawPhone);
    this.phone = formattedPhone;
  }

  public final void setSubscribed(boolean subscribed) {}

  /**
   * Only the city's id is kept, and city must not be null.
   */
  public final void setCity(City city) {
    this.cityId = city.getId();
  }

  /**
   * Checks the phone first, then the e-mail. Only when both pass does it send every stored field
   * to editProfile, with null as the fifth argument. If both checks fail, only the phone error is
   * shown, because that branch is tested first.
   */
  public final void saveProfile() {
    boolean phoneValid = this.isPhoneValid(phone);
    boolean emailValid = false;
    // An empty e-mail is allowed
    if (email.length() != 0 && !FoodleExtensionsKt.isValidEmail(email)) {
      emailValid = false;
    } else {
      emailValid = true;
    }

    if (phoneValid && emailValid) {
      getViewState().hideEmpty();
      CompositeDisposable disposables = getDisposables();
      disposables.add(
          dataManager
              .editProfile(name, phone, cityId, email, null, avatarId)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .doOnEvent(
                  new BiConsumer<Profile, Throwable>() {
                    public final void accept(Profile profile, Throwable error) {
                      getViewState().hideLoading();
                    }
                  })
              .subscribe(
                  new Consumer<Profile>() {
                    public final void accept(Profile it) {
                      // On success the screen is closed through finishWithSuccess. No profile data
                      // is passed back.
                      getViewState().finishWithSuccess();
                    }
                  },
                  new Consumer<Throwable>() {
                    public final void accept(Throwable it) {
                      // The throwable is logged first and then mapped to a message shown on the
                      // view.
                      timber.log.Timber.e(it);
                      if (it instanceof ApiException) {
                        ApiException apiException = (ApiException) it;
                        // HTTP errors show the message from the parsed error body, or null when
                        // parseErrorBody returns null. NETWORK and UNEXPECTED show localized
                        // strings. Any other kind falls to default and shows nothing.
                        switch (apiException.getKind()) {
                          case HTTP:
                            BaseResponse errorBody = apiException.parseErrorBody();
                            getViewState()
                                .showMessage(errorBody != null ? errorBody.getMessage() : null);
                            break;
                          case NETWORK:
                            getViewState().showMessage(resourceManager.getNoInternetError());
                            break;
                          case UNEXPECTED:
                            getViewState().showMessage(resourceManager.getUnexpectedError());
                            break;
                          default:
                            break;
                        }
                      } else {
                        // Any throwable that is not an ApiException gets the generic
                        // unexpected-error text.
                        getViewState().showMessage(resourceManager.getUnexpectedError());
                      }
                    }
                  }));
    } else if (!phoneValid) {
      getViewState().showPhoneError();
    } else if (!emailValid) {
      getViewState().showEmailError();
    }
  }

  /**
   * Only forwards to hideEmpty on the view, the same call made before each request in this class.
   */
  public final void showLoading() {
    this.getViewState().hideEmpty();
  }

  /**
   * Returns true for 11 or more characters: a 10-character formatted phone fails and an
   * 11-character one passes. The characters themselves are not checked, and phone must not be
   * null.
   */
  private final boolean isPhoneValid(String phone) {
    return phone.length() >= 11;
  }

  /**
   * A file over the size limit is rejected locally with a message and never sent. Otherwise the
   * file is uploaded, and on success the returned image id goes into avatarId and the returned
   * image URL is shown. Failures go to ErrorHandler, and loading is hidden in both cases.
   */
  public final void uploadAvatar(File file) {
    // File size in megabytes
    double sizeMb = (double) ((float) file.length()) / this.bytesPerKb / this.bytesPerKb;
    if (sizeMb > (double) this.maxAvatarSizeMb) {
      getViewState().showMessage(resourceManager.getProfileImageTooLargeError());
    } else {
      getViewState().hideEmpty();
      CompositeDisposable disposables = getDisposables();
      disposables.add(
          dataManager
              .uploadImage(file)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .doOnEvent(new BiConsumer<BaseResponse<UploadImage>, Throwable>() {

                public final void accept(BaseResponse<UploadImage> response, Throwable error) {
                  getViewState().hideLoading();
                }
              })
              .subscribe(
                  new Consumer<BaseResponse<UploadImage>>() {
                    public final void accept(BaseResponse<UploadImage> it) {
                      // getData() is used without a null check, so a successful response must
                      // carry data.
                      avatarId = it.getData().getId();
                      getViewState().showAvatar(it.getData().getImageUrl());
                    }
                  },
                  new Consumer<Throwable>() {
                    public final void accept(Throwable it) {
                      ErrorHandler handler = errorHandler;
                      ProfileEditView view = getViewState();
                      handler.handleError(view, it);
                    }
                  }));
    }
  }
}
