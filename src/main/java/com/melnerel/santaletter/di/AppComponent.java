/*
 * Lists the fourteen objects the dependency graph can fill: three activities, eight fragments and
 * three services. DaggerAppComponent implements it, and App exposes the instance through
 * getComponent. Each inject call sets the target's injected fields, so a target must call it
 * before using them.
 */
package com.melnerel.santaletter.di;

import com.melnerel.santaletter.service.CheckAnswersService;
import com.melnerel.santaletter.service.UnsentLettersAlarmService;
import com.melnerel.santaletter.service.send.SendService;
import com.melnerel.santaletter.ui.create.CreateActivity;
import com.melnerel.santaletter.ui.create.letter.AudioFragment;
import com.melnerel.santaletter.ui.create.letter.ImageFragment;
import com.melnerel.santaletter.ui.create.letter.TextFragment;
import com.melnerel.santaletter.ui.create.letter.collage.CheckImageFragment;
import com.melnerel.santaletter.ui.create.letter.collage.CollageContainerFragment;
import com.melnerel.santaletter.ui.list.LettersListActivity;
import com.melnerel.santaletter.ui.list.item.LetterDialogFragment;
import com.melnerel.santaletter.ui.main.ChildFragment;
import com.melnerel.santaletter.ui.main.MainActivity;
import com.melnerel.santaletter.ui.main.ParentsFragment;

public interface AppComponent {

    void inject(MainActivity activity);
    /**
     * This target gets the most dependencies of any: the API client, event bus, letter repository
     * and context holder.
     */
    void inject(CreateActivity activity);
    void inject(ParentsFragment parentFragment);
    void inject(TextFragment textFragment);
    void inject(CollageContainerFragment collageFragment);
    void inject(AudioFragment audioFragment);
    /**
     * Gets the letter repository, API client and event bus, as CheckAnswersService does.
     */
    void inject(SendService sendService);
    void inject(LettersListActivity lettersListActivity);
    void inject(LetterDialogFragment letterDialogFragment);
    void inject(CheckAnswersService checkAnswersService);
    void inject(ChildFragment childFragment);
    void inject(ImageFragment imageFragment);
    void inject(UnsentLettersAlarmService unsentLettersAlarmService);
    void inject(CheckImageFragment checkImageFragment);
}
