#!/usr/bin/python3
# Draws the word of each icon-only button onto its placeholder picture in src/main/res/drawable:
# a PNG of the placeholder's solid shape (same size and colour; a selector's pressed picture in
# its own colour) with a short word of what the button does centred on it, white on a dark
# shape and black on a light one. The table below maps drawable name -> size, shape, colour, word.
# The build does not run this script; the PNGs it wrote are committed.
# Needs Debian's python3-pil and the CJK font of fonts-wqy-microhei, installed just while the
# PNGs are made:
#     apt-get install -y python3-pil fonts-wqy-microhei
#     /usr/bin/python3 build/icon-words.py        (from the project's root)
#     apt-get remove -y fonts-wqy-microhei
from PIL import Image, ImageDraw, ImageFont

FONT = '/usr/share/fonts/truetype/wqy/wqy-microhei.ttc'
OUT = 'src/main/res/drawable/'

# name: (width, height, shape, colour, word); shape is rect, oval or round (rounded corners)
ICONS = {
    'dm_icon_order': (48, 48, 'rect', '#FF8A3D', '订单'),
    'dm_icon_schedule': (48, 48, 'rect', '#3DA5FF', '日程'),
    'dm_icon_clinic': (48, 48, 'rect', '#35C28A', '门诊'),
    'ico_home_notifaction_bell': (28, 28, 'rect', '#FFC107', '状态'),
    'ico_home_notifaction_bell_b': (28, 28, 'rect', '#BDBDBD', '状态'),
    'title_back_n': (24, 24, 'rect', '#FFFFFF', '返回'),
    'title_back_p': (24, 24, 'rect', '#C8E6C9', '返回'),
    'ic_dtool_back': (24, 24, 'rect', '#666666', '返回'),
    'add_seletor_n': (28, 28, 'rect', '#FFFFFF', '添加'),
    'add_seletor_p': (28, 28, 'rect', '#90CAF9', '添加'),
    'ic_dtool_add': (24, 24, 'oval', '#2BB673', '添加'),
    'chat_msg_more_n': (28, 28, 'oval', '#FFFFFF', '更多'),
    'chat_msg_more_p': (28, 28, 'oval', '#90CAF9', '更多'),
    'patient_more_n': (24, 24, 'rect', '#FFFFFF', '更多'),
    'patient_more_p': (24, 24, 'rect', '#B0BEC5', '更多'),
    'chat_msg_title_more_n': (36, 36, 'rect', '#FFFFFF', '更多'),
    'ic_dtool_more': (24, 24, 'oval', '#666666', '更多'),
    'titile_share_n': (24, 24, 'rect', '#FFFFFF', '分享'),
    'titile_share_p': (24, 24, 'rect', '#B0BEC5', '分享'),
    'title_contact_n': (36, 24, 'rect', '#FFFFFF', '通讯录'),
    'title_contact_p': (36, 24, 'rect', '#B0BEC5', '通讯录'),
    'camera_seletor_n': (32, 24, 'round', '#2BB673', '上传'),
    'camera_seletor_p': (32, 24, 'round', '#1E8C57', '上传'),
    'edit_seletor_n': (32, 24, 'round', '#2BB673', '编辑'),
    'edit_seletor_p': (32, 24, 'round', '#1E8C57', '编辑'),
    'telephone60': (32, 32, 'rect', '#C8E6C9', '电话'),
    'chat_group': (32, 32, 'rect', '#FFFFFF', '群组'),
    'jy': (48, 48, 'rect', '#81C784', '群组'),
    'zl_lt': (32, 32, 'rect', '#BBDEFB', '资料'),
    'icon_richeng_del': (48, 48, 'rect', '#E64340', '删除'),
    'work_item_del': (32, 32, 'rect', '#E64340', '删除'),
    'addgzjl_del': (48, 48, 'rect', '#E57373', '删除'),
    'voice': (40, 40, 'rect', '#42A5F5', '语音'),
    'keyboard': (40, 40, 'rect', '#90A4AE', '键盘'),
    'face': (40, 40, 'rect', '#FFC107', '表情'),
    'more_plus': (40, 40, 'rect', '#2BB673', '更多'),
    'chat_icon_voice': (48, 48, 'rect', '#3F7FBF', '语音'),
    'chat_icon_key': (48, 48, 'rect', '#607D8B', '键盘'),
    'chat_icon_expre': (48, 48, 'rect', '#F5A623', '表情'),
    'chat_item_more': (48, 48, 'rect', '#2BB673', '更多'),
    'voice_icon': (24, 24, 'rect', '#26A69A', '语音'),
    'dm_icon_voice': (40, 40, 'oval', '#26A69A', '语音'),
    'dm_icon_voice_play': (24, 24, 'rect', '#26A69A', '播放'),
    'dm_icon_expression': (32, 32, 'oval', '#FFC107', '表情'),
    'dm_icon_picture': (40, 40, 'rect', '#7E57C2', '图片'),
    'lecture_icon_play': (48, 48, 'rect', '#2BB673', '播放'),
    'lecture_icon_pause': (48, 48, 'rect', '#E69138', '暂停'),
    'delete': (40, 40, 'rect', '#9E9E9E', '删除'),
    'dm_delete_mark': (24, 24, 'oval', '#E53935', '删除'),
    'ic_dtool_delete': (24, 24, 'oval', '#E64340', '删除'),
    'icon_delete_h': (32, 32, 'rect', '#90A4AE', '删除'),
    'icon_delete_v': (32, 32, 'rect', '#E53935', '删除'),
    'dm_icon_clear': (24, 24, 'oval', '#BDBDBD', '清除'),
    'ic_dtool_clear': (24, 24, 'oval', '#BBBBBB', '清除'),
    'nurse_delete_icon': (24, 24, 'oval', '#E57373', '清除'),
    'nurse_plus': (24, 24, 'oval', '#2BB7A3', '+'),
    'nurse_minus': (24, 24, 'oval', '#9E9E9E', '−'),
    'nurse_arrow_down': (24, 24, 'rect', '#9E9E9E', '选择'),
    'dm_icon_calendar': (28, 28, 'rect', '#5C6BC0', '日期'),
    'ic_dtool_last_month': (32, 24, 'rect', '#BBBBBB', '上月'),
    'ic_dtool_next_month': (32, 24, 'rect', '#BBBBBB', '下月'),
    'nurse_upload_photo': (120, 80, 'rect', '#E0F2F1', '上传'),
    'ico_verify_add_big': (240, 150, 'rect', '#EEEEEE', '上传'),
    'first_pop_add_patient': (96, 40, 'round', '#2BB673', '添加患者'),
    'first_pop_auth': (96, 40, 'round', '#2BB673', '认证'),
    'first_pop_clinic': (96, 40, 'round', '#2BB673', '门诊'),
}

for name, (w, h, shape, colour, word) in ICONS.items():
    big = Image.new('RGBA', (w * 4, h * 4), (0, 0, 0, 0))  # the shape drawn 4 times larger, then smoothed down
    box, draw = (0, 0, w * 4 - 1, h * 4 - 1), ImageDraw.Draw(big)
    if shape == 'oval':
        draw.ellipse(box, fill=colour)
    elif shape == 'round':
        draw.rounded_rectangle(box, radius=16, fill=colour)
    else:
        draw.rectangle(box, fill=colour)
    im = big.resize((w, h), Image.LANCZOS)
    r, g, b = (int(colour[i:i + 2], 16) for i in (1, 3, 5))
    ink = '#000000' if 0.299 * r + 0.587 * g + 0.114 * b > 150 else '#FFFFFF'
    size = int(min((w - 2) / len(word), h * (0.6 if len(word) > 1 else 1), 20))
    ImageDraw.Draw(im).text((w / 2, h / 2), word, fill=ink, font=ImageFont.truetype(FONT, size), anchor='mm')
    im.save(OUT + name + '.png', optimize=True)
