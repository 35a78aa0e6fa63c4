-- Seed of the reference tables of db_enterprise.db, run by DBManager.onCreate: one statement a line.
-- pro_city: Level 1 = province (no ParentID), Level 2 = city; CityCode equals CityID.
insert into pro_city (CityID, CityName, CityCode, Phoneticize, ParentID, Level) values ('110000', '北京市', '110000', 'beijing', null, 1);
insert into pro_city (CityID, CityName, CityCode, Phoneticize, ParentID, Level) values ('310000', '上海市', '310000', 'shanghai', null, 1);
insert into pro_city (CityID, CityName, CityCode, Phoneticize, ParentID, Level) values ('420000', '湖北省', '420000', 'hubei', null, 1);
insert into pro_city (CityID, CityName, CityCode, Phoneticize, ParentID, Level) values ('430000', '湖南省', '430000', 'hunan', null, 1);
insert into pro_city (CityID, CityName, CityCode, Phoneticize, ParentID, Level) values ('440000', '广东省', '440000', 'guangdong', null, 1);
insert into pro_city (CityID, CityName, CityCode, Phoneticize, ParentID, Level) values ('110100', '北京市', '110100', 'beijing', '110000', 2);
insert into pro_city (CityID, CityName, CityCode, Phoneticize, ParentID, Level) values ('310100', '上海市', '310100', 'shanghai', '310000', 2);
insert into pro_city (CityID, CityName, CityCode, Phoneticize, ParentID, Level) values ('420100', '武汉市', '420100', 'wuhan', '420000', 2);
insert into pro_city (CityID, CityName, CityCode, Phoneticize, ParentID, Level) values ('420500', '宜昌市', '420500', 'yichang', '420000', 2);
insert into pro_city (CityID, CityName, CityCode, Phoneticize, ParentID, Level) values ('420600', '襄阳市', '420600', 'xiangyang', '420000', 2);
insert into pro_city (CityID, CityName, CityCode, Phoneticize, ParentID, Level) values ('430100', '长沙市', '430100', 'changsha', '430000', 2);
insert into pro_city (CityID, CityName, CityCode, Phoneticize, ParentID, Level) values ('430200', '株洲市', '430200', 'zhuzhou', '430000', 2);
insert into pro_city (CityID, CityName, CityCode, Phoneticize, ParentID, Level) values ('440100', '广州市', '440100', 'guangzhou', '440000', 2);
insert into pro_city (CityID, CityName, CityCode, Phoneticize, ParentID, Level) values ('440300', '深圳市', '440300', 'shenzhen', '440000', 2);
-- pro_station: Level 1 = job category, Level 2 = job in it.
insert into pro_station (JobID, JobName, ForeignName, ParentID, Level) values ('1', '计算机/互联网', 'Computer/Internet', null, 1);
insert into pro_station (JobID, JobName, ForeignName, ParentID, Level) values ('2', '销售', 'Sales', null, 1);
insert into pro_station (JobID, JobName, ForeignName, ParentID, Level) values ('3', '财务/审计', 'Finance/Audit', null, 1);
insert into pro_station (JobID, JobName, ForeignName, ParentID, Level) values ('4', '人力资源', 'Human Resources', null, 1);
insert into pro_station (JobID, JobName, ForeignName, ParentID, Level) values ('5', '其他', 'Others', null, 1);
insert into pro_station (JobID, JobName, ForeignName, ParentID, Level) values ('101', '软件工程师', 'Software Engineer', '1', 2);
insert into pro_station (JobID, JobName, ForeignName, ParentID, Level) values ('102', '测试工程师', 'Test Engineer', '1', 2);
insert into pro_station (JobID, JobName, ForeignName, ParentID, Level) values ('103', '产品经理', 'Product Manager', '1', 2);
insert into pro_station (JobID, JobName, ForeignName, ParentID, Level) values ('201', '销售代表', 'Sales Representative', '2', 2);
insert into pro_station (JobID, JobName, ForeignName, ParentID, Level) values ('202', '销售经理', 'Sales Manager', '2', 2);
insert into pro_station (JobID, JobName, ForeignName, ParentID, Level) values ('301', '会计', 'Accountant', '3', 2);
insert into pro_station (JobID, JobName, ForeignName, ParentID, Level) values ('302', '审计专员', 'Auditor', '3', 2);
insert into pro_station (JobID, JobName, ForeignName, ParentID, Level) values ('401', '招聘专员', 'Recruiter', '4', 2);
insert into pro_station (JobID, JobName, ForeignName, ParentID, Level) values ('402', '人事经理', 'HR Manager', '4', 2);
insert into pro_station (JobID, JobName, ForeignName, ParentID, Level) values ('501', '其他职位', 'Other Jobs', '5', 2);
-- industry_info: Level 1 = industry, Level 2 = branch of it.
insert into industry_info (ID, Name, ParentID, Level) values ('1', 'IT/互联网', null, 1);
insert into industry_info (ID, Name, ParentID, Level) values ('2', '金融', null, 1);
insert into industry_info (ID, Name, ParentID, Level) values ('3', '制造业', null, 1);
insert into industry_info (ID, Name, ParentID, Level) values ('4', '教育', null, 1);
insert into industry_info (ID, Name, ParentID, Level) values ('101', '互联网/电子商务', '1', 2);
insert into industry_info (ID, Name, ParentID, Level) values ('102', '计算机软件', '1', 2);
insert into industry_info (ID, Name, ParentID, Level) values ('201', '银行', '2', 2);
insert into industry_info (ID, Name, ParentID, Level) values ('202', '保险', '2', 2);
insert into industry_info (ID, Name, ParentID, Level) values ('301', '汽车', '3', 2);
insert into industry_info (ID, Name, ParentID, Level) values ('302', '电子/半导体', '3', 2);
insert into industry_info (ID, Name, ParentID, Level) values ('401', '教育/培训', '4', 2);
-- shool: school names for the school search.
insert into shool (name) values ('武汉大学');
insert into shool (name) values ('华中科技大学');
insert into shool (name) values ('武汉理工大学');
insert into shool (name) values ('华中师范大学');
insert into shool (name) values ('中南财经政法大学');
insert into shool (name) values ('北京大学');
insert into shool (name) values ('清华大学');
insert into shool (name) values ('复旦大学');
